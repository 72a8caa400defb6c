/*
 * Adapts a list of SignInListModel rows to a recycler view. Every row is drawn by a
 * CellSignIncRanking cell, which receives the row's position and its model on each bind.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.SignInRankList.SignInListModel;

import java.util.List;

public class SignInListAdapter extends SimpleRecyclerViewAdapterOld<SignInListModel, SimpleViewHolder> {
  public SignInListAdapter(Context context, List<SignInListModel> signInList) {
    super(context, signInList);
  }

  @Override protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
    // viewType is ignored, so every row gets the same kind of cell.
    return new CellSignIncRanking(getContext());
  }

  @Override public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
    // The superclass bind runs first, and then the cell is filled with this row's data.
    super.onBindViewHolder(holder, position);
    // The cast assumes the holder's itemView is the cell returned by onCreateCellView.
    CellSignIncRanking signInRanking = (CellSignIncRanking) holder.itemView;
    signInRanking.bind(position,getItem(position));
  }
}
