/*
 * A list row that shows a title next to an icon. The constructor inflates the row layout into the
 * cell and binds its child views, and bind() fills them. A character portrait placeholder carrying
 * the title is shown while a remote icon loads and is hidden once Glide reports the image ready.
 * With no URL the image is cleared and the placeholder stays visible.
 */
package com.renvodex.app.drawer.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvodex.app.R;
import com.renvodex.app.tools.CharPortraitView;
import com.renvodex.app.tools.GlideRoundTransform;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ExpandableListViewChildCell extends RelativeLayout {

	@BindView(R.id.icon_layout)
	FrameLayout iconLayout;

	@BindView(R.id.image)
	ImageView   image;

	@BindView(R.id.placeholder_icon)
	CharPortraitView placeholderIcon;

	@BindView(R.id.name_textVeiw)
	TextView nameTextVeiw;

	public ExpandableListViewChildCell(Context context) {
		super(context);

		// Inflating with attachToRoot true puts the layout's views under this RelativeLayout, so
		// ButterKnife.bind(this) must come after it to find them by id.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.expandable_listview_child_cell,this,true);
		ButterKnife.bind(this);
	}

	public void bind(String title,String iconUrl){

		// The placeholder always gets the title, so it has content whether or not an icon loads.
		placeholderIcon.setContent(title);

		// TextUtils.isEmpty treats both null and "" as having no icon.
		if (!TextUtils.isEmpty(iconUrl)) {
			// Shown again because a reused cell may have hidden it after an earlier successful
			// load.
			placeholderIcon.setVisibility(VISIBLE);

			// Applies rounded corners with radius argument 5, caches on disk, and shows a colour
			// placeholder until the image arrives.
			RequestOptions requestOptions =
					new RequestOptions()
							.transform(new GlideRoundTransform(getContext(), 5))
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.color.glide_image_placeholder);
			Glide.with(getContext()).load(iconUrl).apply(requestOptions).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					placeholderIcon.setVisibility(GONE);
					// Returning false still lets Glide put the drawable into image itself.
					return false;
				}

				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					// On failure the placeholder stays visible, and false keeps Glide's own
					// failure handling.
					return false;
				}
			}).into(image);
		} else {
			// Loading an empty model into image replaces any earlier request on this reused view,
			// so a late result for an old URL cannot show up.
			Glide.with(getContext()).load("").into(image);
			placeholderIcon.setVisibility(VISIBLE);
		}

		nameTextVeiw.setText(title);
	}

	public void updateLatestMessage(IMMessage msg) {
		if (msg == null || msg.getSessionType() != SessionTypeEnum.Team) {
			return;
		}
	}
}
