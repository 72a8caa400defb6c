/*
 * Shows one tribe's detail screen from a Tribe passed in the launch Intent, then asks the server
 * for the owner and member count. onCreate reads the Serializable extra and fills the name, ID,
 * description, round icon and background through initDataSource, then starts
 * requestTribeInfoToUser. That request's handle lives in a field that finish shares: finish
 * cancels it on the way out, so the response callbacks do not run against a closing screen. The
 * two halves of a bottom slide animation are set in onCreate and finish.
 */
package com.renvodex.app.tribe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.CharPortraitView;
import com.renvodex.app.tools.GlideRoundTransform;
import com.netease.nim.app.DemoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;

public class TribeInfoActivity extends SimpleBaseActivity {
    @BindView(R.id.background_imageView)
    ImageView backgroundImageView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.name_textView)
    TextView nameTextView;
    @BindView(R.id.id_textView)
    TextView idTextView;
    @BindView(R.id.activity_imageView)
    ImageView activityImageView;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.user_count_textView)
    TextView userCountTextView;
    @BindView(R.id.tribe_owner_name_textView)
    TextView tribeOwnerNameTextView;
    @BindView(R.id.tribe_owner_icon)
    HeadImageView tribeOwnerIcon;
    @BindView(R.id.tribe_card_layout)
    RelativeLayout tribeCardLayout;
    @BindView(R.id.desc_text)
    TextView descText;
    @BindView(R.id.desc_textView)
    TextView descTextView;
    @BindView(R.id.tribe_desc_layout)
    LinearLayout tribeDescLayout;
    @BindView(R.id.placeholder_icon)
    CharPortraitView placeholderIcon;
    @BindView(R.id.icon_layout)
    FrameLayout iconLayout;
    private Tribe tribe;

    /**
     * Builds the launch Intent and stores the tribe under the enum constant's name, which onCreate
     * reads back with the same key. The exception is thrown only when context and tribe are both
     * null.
     */
    public static Intent newIntentWhitTribe(Context context, Tribe tribe) throws SimpleIllegalArgumentException {
        if (null == context && null == tribe)
            throw new SimpleIllegalArgumentException("入参 context | tribe 为空");
        Intent intent = new Intent(context, TribeInfoActivity.class);
        intent.putExtra(IntentExtraKeyEnum.Tribe.name(), tribe);
        return intent;
    }

    /**
     * Intent 参数的键名
     */
    public enum IntentExtraKeyEnum {
        /**
         * The constant's name() is the extra key, so renaming it changes the key for both writer
         * and reader together.
         */
        Tribe
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests the slide-in from the bottom for entering. finish requests the matching
        // slide_bottom_out.
        overridePendingTransition(R.anim.slide_bottom_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_info);
        // Must follow setContentView so the IDs resolve. Every @BindView field is null before this
        // call.
        ButterKnife.bind(this);
        // 获取数据
        tribe = (Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());
        titlebar.setOnLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The local data is drawn first so the screen is filled at once. The network response
        // later fills only the owner and member-count views.
        initDataSource(tribe);

        // 请求，更新 部落相关用户信息
        requestTribeInfoToUser();
    }

    @Override
    public void finish() {
        super.finish();
        // The handle starts as a NetRequestHandleNilObject rather than null, so cancel can be
        // called here even if no request was ever issued.
        netRequestHandleForTribeToUser.cancel();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    /**
     * 初始化数据界面
     */
    private void initDataSource(Tribe tribe) {
        // The character portrait of the tribe name shows until the real icon arrives. If getImg is
        // empty no load starts, and the portrait stays.
        placeholderIcon.setVisibility(View.VISIBLE);
        placeholderIcon.setContent(tribe.getTribeName());
        if(!TextUtils.isEmpty(tribe.getImg())) {
            // Glide rounds the icon's corners with radius 15. The request uses the DemoCache
            // context rather than this activity.
            RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundTransform(DemoCache.getContext(), 15));
            Glide.with(DemoCache.getContext()).load(tribe.getImg()).apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide, and the
                            // placeholder portrait stays visible.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Hides the portrait only after the icon is ready. Returning false
                            // still lets Glide put the drawable into image.
                            placeholderIcon.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(image);
        }
        // While the background loads, it shows the detail subtitle color, then is center-cropped
        // to fill the view.
        RequestOptions requestOption2 = new RequestOptions().centerCrop().placeholder(R.color.detail_subtitle_text_color);
        // Glide.with(this) ties the background request to this activity's lifecycle, unlike the
        // icon request above.
        Glide.with(this).load(tribe.getBgImg()).apply(requestOption2).into(backgroundImageView);
        idTextView.setText(tribe.getTribeID());
        nameTextView.setText(tribe.getTribeName());
        // Without a movement method, a description longer than the view's height could not be
        // scrolled inside the TextView.
        descTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        descTextView.setText(tribe.getTribeDesc());
    }

    /**
     * 请求，更新 部落相关用户信息
     */
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();
    /**
     * Refreshes owner name, owner avatar and member count for the current tribe's ID.
     */
    private void requestTribeInfoToUser() {
        // If a request is still running, returns without starting a second one.
        if (!netRequestHandleForTribeToUser.isIdle()) {
            return;
        }
        GetTribeInfoToUserNetRequestBean getTribeInfoToUserNetRequestBean = new GetTribeInfoToUserNetRequestBean(tribe.getTribeID());
        // Replaces the handle so that finish cancels this request and the isIdle guard sees it as
        // busy.
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(getTribeInfoToUserNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe tribe, ErrorBean errorBean) {
            }

            @Override
            public void onSuccess(Tribe newleaderTribe) {
                // The labels are prefixed in place, e.g. a count of 12 shows as "成员: 12".
                tribeOwnerNameTextView.setText("站长: " + newleaderTribe.getOwnerName());
                userCountTextView.setText("成员: " + newleaderTribe.getTribeUserCount());
                // The owner ID is turned into a String by concatenating it with an empty string,
                // the form this avatar bean takes.
                tribeOwnerIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(newleaderTribe.getOwnerName(), newleaderTribe.getOwnerImg(), newleaderTribe.getOwnerID() + ""));
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Shows the error bean's message as a short toast. The views keep whatever they
                // last held.
                Toast.makeText(TribeInfoActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        });

    }
}
