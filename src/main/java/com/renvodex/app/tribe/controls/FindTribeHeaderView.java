/*
 * Header for a tribe discovery screen, with a rotating banner, a search entry and a create-tribe
 * button. Both constructors inflate the layout and wire every listener once in initViews. bind
 * gives the banner its list and starts rotation, and unbind stops it, so callers should pair the
 * two. A banner tap that comes too soon after an earlier one is dropped; other taps go to
 * AppLayerTools.bannerJump.
 */
package com.renvodex.app.tribe.controls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.banner.Banner;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.views.BaseControl;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.melmenix.banner.BannerView;
import com.renvodex.app.R;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tribe.activity.CreateTribeActivityNew;
import com.renvodex.app.tribe.activity.SearchTribeActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.BannerList.HZTBanner;

import java.util.List;

public class FindTribeHeaderView extends BaseControl<List<HZTBanner>> {

    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.create_tribe_btn)
    TextView createTribeBtn;

    public FindTribeHeaderView(Context context) {
        super(context);
        initViews(context, null);
    }

    public FindTribeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The context and attrs parameters are not used here. Inflation goes through getContext(),
        // with this view as the parent.
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.control_find_tribe_header_view, this);
        ButterKnife.bind(this);

        bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(Banner item) {
                // Dropping quick repeated taps keeps one banner from opening its target twice.
                if (SimpleFastDoubleClick.isFastDoubleClick()){
                    return;
                }
                // The cast relies on the banner holding only HZTBanner items, which bind supplies
                // as List<HZTBanner>.
                AppLayerTools.bannerJump(getContext(), (HZTBanner) item);
            }
        });

        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event and then opens the search screen.
                MobclickAgent.onEvent(getContext(),"HomePageSearchButton");
                Intent intent = new Intent(getContext(), SearchTribeActivity.class);
                getContext().startActivity(intent);
            }
        });

        createTribeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"DrawerCreateTribeButton");
                // newIntent can throw SimpleIllegalArgumentException. Its localized message is
                // then shown as a short toast, and no screen opens.
                try {
                    Intent intent = CreateTribeActivityNew.newIntent(getContext());
                    getContext().startActivity(intent);
                } catch (SimpleIllegalArgumentException e) {
                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void bind(List<HZTBanner> data) {
        // Calling bind again replaces the banner data and restarts rotation.
        bannerView.bind(data);
        bannerView.startTurning();
    }

    @Override
    public void unbind() {
        bannerView.stopTurning();
    }
}
