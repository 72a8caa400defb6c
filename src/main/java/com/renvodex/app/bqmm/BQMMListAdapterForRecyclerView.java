/*
 * Adapter for the GIF grid that creates a new BQMMCell for each cell it needs, using the adapter's
 * own context.
 */
package com.renvodex.app.bqmm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.ixdetec.bqmmsdk.bean.BQMMGif;

import java.util.List;

public class BQMMListAdapterForRecyclerView extends SimpleRecyclerViewAdapterOld<BQMMGif, SimpleViewHolder> {

  public BQMMListAdapterForRecyclerView(Context context, List<BQMMGif> dataSource) {
    super(context, dataSource);
  }

  @Override
  protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
    return new BQMMCell(getContext());
  }

}
