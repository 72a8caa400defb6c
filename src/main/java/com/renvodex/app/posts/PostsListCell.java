package com.renvodex.app.posts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;

import core_lib.domainbean_model.PostsList.Posts;

/**
 * Row view for one post. It inflates cell_posts_list directly into itself.
 */
public class PostsListCell extends BaseControl<Posts> {
    public PostsListCell(Context context) {
        super(context);
        initViews(context, null);
    }

    public PostsListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the layout's views as children of this control.
        LayoutInflater.from(context).inflate(R.layout.cell_posts_list, this);
    }

    @Override
    public void bind(Posts data) {

    }

    @Override
    public void unbind() {

    }

}
