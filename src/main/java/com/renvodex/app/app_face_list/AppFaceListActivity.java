/*
 * Shows the face list kept in the disk cache as a three-column staggered grid, with
 * pull-to-refresh and load-more turned off. The screen must be started through
 * newIntentWithTribeId, which puts the tribe id and the share target id into the intent. onCreate
 * reads them back, and each AppFaceCell reads them through the two getters when it binds and when
 * it sends. The item decoration sets the gaps between columns according to each item's span.
 */
package com.renvodex.app.app_face_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telvolor.SimpleBaseActivity;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

public class AppFaceListActivity extends SimpleBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.main_container)
    RelativeLayout mainContainer;

    private AppFaceListAdapterForRecyclerView adapter;
    private final String TAG = getClass().getSimpleName();
    /**
     * The enum constant names serve as the intent extra keys, so the code that writes the extras
     * and the code that reads them always use the same strings.
     */
    private enum IntentExtraKeyEnum {
        TribeID,FromShareTargetID
    }
    /**
     * These defaults are overwritten in onCreate by getStringExtra, which returns null for a
     * missing extra.
     */
    private String fromShareTargetID = "";
    private String tribeID = "";

    public static Intent newIntentWithTribeId(Context context, String tribeID , String FromShareTargetID) throws SimpleIllegalArgumentException {
        Intent ret = new Intent(context, AppFaceListActivity.class);
        // It throws only when both ids are empty; for example, an empty tribeID with the share
        // target id "t1" passes, and both values are stored as given.
        if (TextUtils.isEmpty(tribeID) && TextUtils.isEmpty(FromShareTargetID)){
            throw new SimpleIllegalArgumentException("tribeID | typeEnum 参数为空.");
        }
        ret.putExtra(AppFaceListActivity.IntentExtraKeyEnum.TribeID.name(), tribeID);
        ret.putExtra(AppFaceListActivity.IntentExtraKeyEnum.FromShareTargetID.name(), FromShareTargetID);
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_face_list);
        ButterKnife.bind(this);
        this.tribeID = this.getIntent().getStringExtra(AppFaceListActivity.IntentExtraKeyEnum.TribeID.name());
        this.fromShareTargetID = this.getIntent().getStringExtra(AppFaceListActivity.IntentExtraKeyEnum.FromShareTargetID.name());
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFaceListActivity.this.finish();
            }
        });

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between spans to close
        // gaps, so each item stays in its span.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        xRecyclerView.addItemDecoration(new SpacesItemDecoration());

        // The list is read from the disk cache once here; with refresh and load-more off, it does
        // not change while the screen is open.
        adapter = new AppFaceListAdapterForRecyclerView(this, GlobalDataCacheForDiskTools.getAppFaceList());
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setFootViewText("正在加载...","没有更多数据啦~");
    }

    /**
     * 自定义间隔item
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int space15 = SimpleDensity.dpToPx(15);
        /**
         * space5 holds 2 dp converted to pixels.
         */
        private final int space5 = SimpleDensity.dpToPx(2);
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if(lp.getSpanIndex()%3 == 1){
                outRect.left = space15;
                outRect.right = space5;
            }
            // After both checks, span 2 gets space5 on each side, and any other span ends with
            // space5 on the left and space15 on the right, because this else runs for every index
            // other than 2.
            if(lp.getSpanIndex()%3 == 2){
                outRect.left = space5;
                outRect.right = space5;
            }else{
                outRect.right = space15;
                outRect.left = space5;
            }
            outRect.bottom = SimpleDensity.dpToPx(10);
        }
    }

    /**
     * Read by each cell in bind, so it holds the intent value only after onCreate has run.
     */
    public String getFromShareTargetID() {
        return fromShareTargetID;
    }

    public String getTribeID() {
        return tribeID;
    }
}
