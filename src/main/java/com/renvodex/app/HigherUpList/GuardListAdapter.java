/*
 * Feeds guard ranking entries into rows built as CellHigherUpRanking. Every row view comes from
 * onCreateCellView, which is what makes the cast in onBindViewHolder hold.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.GetGuardList.GuardListModel;

import java.util.List;

public class GuardListAdapter extends SimpleRecyclerViewAdapterOld<GuardListModel, SimpleViewHolder> {


  public GuardListAdapter(Context context, List<GuardListModel> dataSource) {
    super(context, dataSource);
  }

  @Override
  protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
    return new CellHigherUpRanking(getContext());
  }

  @Override
  public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    CellHigherUpRanking cellView = (CellHigherUpRanking) holder.itemView;
    // The row's one-argument bind draws only popularity models, so guard entries are drawn here
    // together with their position, which becomes the shown rank.
    cellView.bind(position, getItem(position));
  }


}
