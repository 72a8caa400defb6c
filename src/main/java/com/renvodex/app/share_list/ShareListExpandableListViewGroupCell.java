/*
 * A group header row for the share lists that shows a name and a count, can hide the count, and
 * swaps the arrow icon between the expanded and collapsed states. The visibility and the arrow set
 * here stay on the view until changed again, so a reused row keeps the previous group's state
 * until these are called.
 */
package com.renvodex.app.share_list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;

public class ShareListExpandableListViewGroupCell extends RelativeLayout {
    @BindView(R.id.name_textVeiw)
    TextView nameTextVeiw;
    @BindView(R.id.arrow_imageView)
    ImageView arrowImageView;
    @BindView(R.id.count_textView)
    TextView countTextView;

    public ShareListExpandableListViewGroupCell(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.share_list_expandable_listview_group_cell, this, true);
        ButterKnife.bind(this);
    }

    public void bind(String name,int count){
        nameTextVeiw.setText(name);
        // Appends the unit 个 to the number as is: a count of 3 shows 3个, and 0 shows 0个.
        countTextView.setText(count + "个");
    }

    public void setCountTextViewHint(boolean hidden){
        // True hides the count with GONE, so it takes no layout space; false shows it again.
        countTextView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setarrow(boolean isExpanded){
        // Picks icon_arrow_bottom when expanded and icon_arrow_right otherwise, loading the
        // drawable anew on each call.
        arrowImageView.setImageDrawable(isExpanded ? ContextCompat.getDrawable(getContext(),R.mipmap.icon_arrow_bottom) : ContextCompat.getDrawable(getContext(),R.mipmap.icon_arrow_right));
    }

}
