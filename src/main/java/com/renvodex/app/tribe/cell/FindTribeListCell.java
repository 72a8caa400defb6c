/*
 * Fills a card for one tribe. The card shows a cover image sized from the screen width, a
 * placeholder drawn from the tribe name, member count, activity icon, lock flag, popularity, owner
 * avatar and name, description and, outside search, a colored category tag. The constructors
 * inflate the layout and bind its views once, and bind then rewrites those views from the model so
 * a reused cell can show another tribe. The placeholder and the Glide request on iconImageView
 * work through visibility: a finished load hides the placeholder, and the no-image path cancels
 * any pending load.
 */
package com.renvodex.app.tribe.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvodex.app.AppLayerConstant;
import com.renvodex.app.R;
import com.renvodex.app.tools.CharPortraitView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.global_data_cache.GlobalConstant;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FindTribeListCell extends BaseControl<Tribe> {
    @BindView(R.id.icon_imageView)
    ImageView iconImageView;
    @BindView(R.id.placeholder_icon)
    CharPortraitView placeholderIcon;
    @BindView(R.id.tribe_id)
    TextView tribeId;
    @BindView(R.id.icon_layout)
    FrameLayout iconLayout;
    @BindView(R.id.activity_imageView)
    ImageView activityImageView;
    @BindView(R.id.name_textView)
    TextView nameTextView;
    @BindView(R.id.user_count_textView)
    TextView userCountTextView;
    @BindView(R.id.icon_tribe_lock_imageView)
    ImageView iconTribeLockImageView;
    @BindView(R.id.active_value)
    TextView activeValue;
    @BindView(R.id.user_icon)
    HeadImageView userIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.des_tv)
    TextView desTv;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.tribe_tag_tv)
    TextView tribeTagTv;
    private int cellWidth;
    /**
     * When true, bind leaves the category tag untouched, so search results need no tag type.
     */
    private boolean isUseForSearch;

    public FindTribeListCell(Context context, boolean isUseForSearch) {
        super(context);
        this.isUseForSearch = isUseForSearch;
        LayoutInflater.from(context).inflate(R.layout.cell_find_tribe, this, true);
        ButterKnife.bind(this);
        cellWidth = cellWidth;
    }

    /**
     * Same inflation and binding as the first constructor, with attributes passed to the base
     * view.
     */
    public FindTribeListCell(Context context, AttributeSet attrs, boolean isUseForSearch) {
        super(context, attrs);
        this.isUseForSearch = isUseForSearch;
        LayoutInflater.from(context).inflate(R.layout.cell_find_tribe, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Tribe model) {
        // Two columns share the screen width minus 40dp, floored by integer division. On a 1080 px
        // screen at density 3, 40dp is 120 px, so each cover is (1080 - 120) / 2 = 480 px wide and
        // 170dp = 510 px tall. This local value hides the field of the same name.
        int cellWidth = (OtherTools.getScreenWidthPixels() - SimpleDensity.dpToPx(40)) / 2;
        int cellHeight = SimpleDensity.dpToPx(170);
        // Image and placeholder get the same size, so the placeholder covers the cover area
        // exactly while the image loads.
        iconImageView.getLayoutParams().width = cellWidth;
        iconImageView.getLayoutParams().height = cellHeight;

        placeholderIcon.getLayoutParams().width = cellWidth;
        placeholderIcon.getLayoutParams().height = cellHeight;
        placeholderIcon.setContent(model.getTribeName());
        if (!TextUtils.isEmpty(model.getImg())) {
            iconImageView.setVisibility(View.VISIBLE);
            // Set visible again because an earlier load in this reused cell may have hidden it. It
            // then stays over the loading image until the ready callback below.
            placeholderIcon.setVisibility(View.VISIBLE);
            // Crops to fill, then rounds only the top corners by 5dp. A solid color fills the view
            // until the image is decoded.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(SimpleDensity.dpToPx(5), 0, RoundedCornersTransformation.CornerType.TOP))
                    .placeholder(R.color.glide_image_placeholder);
            Glide.with(getContext()).load(model.getImg())
                    .apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false keeps Glide's normal failure handling. The placeholder is
                    // never hidden on this path, so a failed cover still shows the tribe-name
                    // placeholder.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
                    // Returning false lets Glide still set the drawable into iconImageView.
                    placeholderIcon.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(iconImageView);

        } else {
            // A reused cell's pending load is cleared, so it cannot hide the placeholder later.
            Glide.with(getContext()).clear(iconImageView);
            placeholderIcon.setVisibility(View.VISIBLE);
            iconImageView.setVisibility(View.INVISIBLE);
        }
        activityImageView.setImageResource(AppLayerConstant.getActivityLevelRectSmallIcon(model.getActive()));
        nameTextView.setText(model.getTribeName());
        userCountTextView.setText(model.getTribeUserCount() + "成员");
        // The lock shows only for private tribes; GONE removes its space for all others.
        iconTribeLockImageView.setVisibility(model.getTribeVerifyType() == GlobalConstant.TribeVerifyTypeEnum.Private ? View.VISIBLE : View.GONE);
        activeValue.setText("人气值 : " + model.getActiveSum());
        userId.setText("ID：" + model.getOwnerID());
        userIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(model.getOwnerName(), model.getOwnerImg(), model.getOwnerID()));
        userNickname.setText(model.getOwnerName());
        tribeId.setText("ID：" + model.getTribeID());
        // isEmpty covers both a null and an empty description, which fall back to a fixed text.
        desTv.setText(TextUtils.isEmpty(model.getTribeDesc()) ? "暂无简介" : model.getTribeDesc());
        // Outside search, the tag type and its content must be non-null, since both are
        // dereferenced here.
        if (!isUseForSearch) {
            if (model.getTribeTagType().getContent().equals("全部")) {
                tribeTagTv.setText("全部");
            } else
                tribeTagTv.setText(model.getTribeTagType().getContent());
            // Type IDs 1 to 7 each pick a background. Any other ID keeps whatever background the
            // view already had, which in a reused cell is the previous tribe's.
            switch (model.getTribeTagType().getTypeID()) {
                case 1:
                    tribeTagTv.setBackgroundResource(R.drawable.shape_fans_type_bg);
                    break;
                case 2:
                    tribeTagTv.setBackgroundResource(R.drawable.shape_movie_type_bg);
                    break;
                case 3:
                    tribeTagTv.setBackgroundResource(R.drawable.shape_entertainment_type_bg);
                    break;
                case 4:
                    tribeTagTv.setBackgroundResource(R.drawable.shape_game_type_bg);
                    break;
                case 5:
                    tribeTagTv.setBackgroundResource(R.drawable.shape_anime_type_bg);
                    break;
                case 6:
                    tribeTagTv.setBackgroundResource(R.drawable.shape_friends_type_bg);
                    break;
                case 7:
                    tribeTagTv.setBackgroundResource(R.drawable.shape_market_type_bg);
                    break;
            }
        }
    }

    /**
     * Nothing to release; the next bind rewrites the views it uses and starts or clears the image
     * request.
     */
    @Override
    public void unbind() {

    }
}
