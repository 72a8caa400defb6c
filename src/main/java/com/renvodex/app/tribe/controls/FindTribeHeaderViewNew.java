/*
 * Banner-and-search header like FindTribeHeaderView, but it uses its own layout, has no create
 * button and logs no analytics event on search. bind shows the banners and starts rotation, and
 * unbind stops it. Listeners are set once, in initViews, by both constructors.
 */
package com.renvodex.app.tribe.controls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.banner.Banner;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.views.BaseControl;

import com.melmenix.banner.BannerView;
import com.renvodex.app.R;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tribe.activity.SearchTribeActivity;

import core_lib.domainbean_model.BannerList.HZTBanner;

import java.util.List;

public class FindTribeHeaderViewNew extends BaseControl<List<HZTBanner>> {

    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;

    public FindTribeHeaderViewNew(Context context) {
        super(context);
        initViews(context, null);
    }

    public FindTribeHeaderViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.control_find_tribe_header_view_new, this);
        ButterKnife.bind(this);

        bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(Banner item) {
                // A quick repeated tap is dropped before routing through bannerJump, so one tap
                // opens its target only once.
                if (SimpleFastDoubleClick.isFastDoubleClick()){
                    return;
                }
                AppLayerTools.bannerJump(getContext(), (HZTBanner) item);
            }
        });

        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen straight from this view's context.
                Intent intent = new Intent(getContext(), SearchTribeActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void bind(List<HZTBanner> bannerList) {
        // A second bind swaps in the new banners and calls startTurning again.
        bannerView.bind(bannerList);
        bannerView.startTurning();
    }

    @Override
    public void unbind() {
        // Stops rotation. Pair this with each bind so the banner does not keep turning after the
        // header is released.
        bannerView.stopTurning();
    }
}
