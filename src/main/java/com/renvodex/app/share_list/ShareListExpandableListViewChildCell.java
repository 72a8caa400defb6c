/*
 * A list row that inflates its own layout into itself and shows a name beside an image, loading
 * the image from a URL through Glide or falling back to a gray drawable when no URL is given.
 */
package com.renvodex.app.share_list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.tools.GlideRoundTransform;

public class ShareListExpandableListViewChildCell extends RelativeLayout {
    @BindView(R.id.name_textVeiw)
    TextView nameTextVeiw;
    @BindView(R.id.image)
    ImageView image;

    public ShareListExpandableListViewChildCell(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.share_list_expandable_listview_child_cell, this, true);
        // Must follow inflate, because the views it binds are the children just added to this
        // cell.
        ButterKnife.bind(this);
    }

    public void bind(String name,String imageUrl){
        // The options are built again on every call, passing the context and 5 to
        // GlideRoundTransform.
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(getContext(),5));
        // TextUtils.isEmpty is true for both null and "", so either one takes the fallback branch.
        if(!TextUtils.isEmpty(imageUrl)){
            Glide.with(getContext()).load(imageUrl).apply(options).into(image);
        }else {
            // Shows the gray drawable instead of a remote image.
            image.setImageResource(R.drawable.shape_radius_8_gray_bg);
        }
        nameTextVeiw.setText(name);
    }
}
