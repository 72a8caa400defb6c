/*
 * Feeds Posts items to a recycler list, building every row as a PostsListCell; the base adapter
 * holds the item list, which can be passed in at construction or set later.
 */
package com.renvodex.app.posts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.dranovel.other.views.IDataBind;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.other.views.SimpleViewHolder;

import core_lib.domainbean_model.PostsList.Posts;

import java.util.List;

public class PostsListAdapter extends SimpleRecyclerViewAdapterOld<Posts, SimpleViewHolder> {
    public PostsListAdapter(Context context) {
        super(context);
    }

    public PostsListAdapter(Context context, List<Posts> list) {
        super(context, list);
    }

    @Override
    protected IDataBind onCreateCellView(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same cell.
        return new PostsListCell(getContext());

    }



}
