/*
 * Header view that inflates its layout, places one ElitePostsContentCell in its container and
 * forwards bind and unbind of a BroadcastModel to that cell. The constructor stores its arguments
 * before building the views, so the cell gets the share manager and like-click listener the caller
 * supplied.
 */
package com.renvodex.app.ElitePosts;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;
import com.renvodex.app.tasks_announcements.ISharePlatformManage;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;

public class DistilledHeaderView extends BaseControl<BroadcastModel> {

    @BindView(R.id.container)
    LinearLayout container;

    private ElitePostsContentCell contentCell;
    private String tribeID;
    private String broadcastId;
    private ISharePlatformManage sharePlatformManage;

    public DistilledHeaderView(Context context,String broadcastId , String tribeID , ElitePostsContentCell.ILickBtnClickListener iLickBtnClickListener, ISharePlatformManage sharePlatformManage) {
        super(context);
        this.broadcastId  = broadcastId;
        this.tribeID = tribeID;
        this.sharePlatformManage = sharePlatformManage;
        // sharePlatformManage must be assigned before initViews runs, because initViews passes
        // that field to the cell constructor; with the order reversed the cell would get null.
        initViews(context, iLickBtnClickListener);
    }

    private void initViews(Context context, ElitePostsContentCell.ILickBtnClickListener iLickBtnClickListener){
        LayoutInflater.from(context).inflate(R.layout.elite_posts_header_view, this);
        // Binding has to follow inflation so the container view exists in this view's hierarchy
        // when it is looked up.
        ButterKnife.bind(this);
        contentCell = new ElitePostsContentCell(context, false,sharePlatformManage, iLickBtnClickListener);
        container.addView(contentCell);
    }

    @Override
    public void bind(BroadcastModel element) {
        contentCell.bind(element);
    }

    @Override
    public void unbind() {
        contentCell.unbind();
    }
}
