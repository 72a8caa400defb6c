/*
 * Recycler adapter over a list of messages that supplies a fresh CellFile for each created row,
 * passing the context and list to its base class.
 */
package com.renvodex.app.file_list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class FileListAdapter extends SimpleRecyclerViewAdapterOld<IMMessage,SimpleViewHolder> {
	public FileListAdapter(Context context, List<IMMessage> mDataSource) {
		super(context, mDataSource);
	}

	@Override
	protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {

		// Every call builds a new cell from the adapter's context; viewType is not read, so all
		// rows use the same cell.
		CellFile cellFile = new CellFile(getContext());
		return cellFile;
	}
}
