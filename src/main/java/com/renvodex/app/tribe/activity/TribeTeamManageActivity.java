/*
 * Shows the chat teams of one tribe as a paged list and lets the manager mute all members of a
 * team or dissolve it. onCreate reads the Tribe from the intent, wires the adapter (which calls
 * back through ITribeTeamManage) and asks for the first page; scrolling to the end asks for more.
 * The three network calls share one pattern: a handle field per request kind drops a new call
 * while the last one of that kind is running, and finish cancels all three. Results go into
 * dataSource, whose list the adapter shows, and the team count is mirrored into the title and the
 * Tribe object.
 */
package com.renvodex.app.tribe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.DissolveTeamDialogFragment;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.renvodex.app.tribe.ITribeTeamManage;
import com.renvodex.app.tribe.adapter.TribeTeamManageAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRequestBean;
import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRespondBean;
import core_lib.domainbean_model.MuteAllTeamMember.MuteAllTeamMemberNetRequestBean;
import core_lib.domainbean_model.MuteAllTeamMember.MuteAllTeamMemberNetRespondBean;
import core_lib.domainbean_model.RemoveTeam.RemoveTeamNetRequestBean;
import core_lib.domainbean_model.RemoveTeam.RemoveTeamNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TribeUpdateEvent;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;

public class TribeTeamManageActivity extends SimpleBaseActivity implements ITribeTeamManage {

    /**
     * Extra keys; the constant's name() is the string used both to store and to read the Tribe.
     */
    public enum IntentExtraKeyEnum {
        Tribe
    }

    /**
     * Both arguments are checked here because onCreate casts the extra straight to Tribe and later
     * reads its ID with no null check.
     */
    public static Intent newIntent(Context context, Tribe tribe) throws SimpleIllegalArgumentException {
        if (context == null || tribe == null) {
            throw new SimpleIllegalArgumentException("context | tribe 参数为空.");
        }
        Intent intent = new Intent(context, TribeTeamManageActivity.class);
        intent.putExtra(IntentExtraKeyEnum.Tribe.name(), tribe);
        return intent;
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;

    /**
     * Holds the loaded teams plus the count, room info and duty from the last page; it is never
     * reassigned, because the adapter was handed its list once in onCreate and would not see a
     * replaced list.
     */
    private GetTeamListFromTribeNetRespondBean dataSource = new GetTeamListFromTribeNetRespondBean();
    private TribeTeamManageAdapter adapter;

    private Tribe tribe;

    /**
     * Each handle starts as a NetRequestHandleNilObject, so isIdle and cancel can be called before
     * any request; each is then replaced by the handle of the latest request of its kind.
     */
    private INetRequestHandle netRequestHandleForGetTeamListFromTribe = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForMuteAllTeamMember = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForRemoveTeam = new NetRequestHandleNilObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_team_manage);
        ButterKnife.bind(this);

        // Read before any request is built, since every request below needs the tribe ID.
        tribe = (Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());

        adapter = new TribeTeamManageAdapter(this, dataSource.getList(), this);
        xRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        // Gap between items is 10 dp, converted to pixels for the current screen.
        xRecyclerView.addItemDecoration(new ListItemDecoration(SimpleDensity.dpToPx(10.0F)));
        // Pull to refresh is off, so onRefresh stays empty and only the Refresh call at the end of
        // onCreate loads from offset 0.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setFootViewText(
                "正在加载...",
                "没有更多数据啦~");
        xRecyclerView.setFootViewBackGroundColor(android.R.color.white);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                requestGetTeamListFromTribe(ListRequestTypeEnum.LoadMore);
            }
        });

        titleBar.setTitle("话题管理");
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Initial load, placed last so the adapter and recycler view are set up before any result
        // arrives.
        requestGetTeamListFromTribe(ListRequestTypeEnum.Refresh);
    }

    /**
     * Fetches one page of teams. The offset is 0 for Refresh and the adapter's current item count
     * for LoadMore, so with 20 teams shown the next request starts at 20. A call made while the
     * previous list request is still running is dropped, which keeps repeated load-more events
     * from asking for the same page twice.
     */
    private void requestGetTeamListFromTribe(ListRequestTypeEnum listRequestType) {
        if (!netRequestHandleForGetTeamListFromTribe.isIdle()) {
            return;
        }
        GetTeamListFromTribeNetRequestBean netRequestBean = new GetTeamListFromTribeNetRequestBean(listRequestType == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount(),
                tribe.getTribeID(),
                LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForGetTeamListFromTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<GetTeamListFromTribeNetRespondBean>() {
            @Override
            public void onSuccess(GetTeamListFromTribeNetRespondBean data) {
                // Both completion calls run whatever kind of request this was, so whichever
                // loading indicator is showing is stopped.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Merging is left to CacheTools, which receives the request (and so its offset)
                // along with the held data and the new page; the remaining fields are then copied
                // over by hand.
                CacheTools.updateList(netRequestBean, dataSource, data);
                dataSource.setTeamCount(data.getTeamCount());
                dataSource.setRoomInfo(data.getRoomInfo());
                dataSource.setDuty(data.getDuty());
                adapter.notifyDataSetChanged();
                // Passes the page's last-page and no-data flags to the list, which governs whether
                // more loading is offered.
                xRecyclerView.setLastPageAndNoData(data.isLastPage(), data.isNoData());

                titleBar.setTitle("话题管理 (" + data.getTeamCount() + ")");
                // Keeps the Tribe object's room count equal to the server's team count.
                tribe.setRoomCount(data.getTeamCount());
            }

            @Override
            public void onFailure(ErrorBean error) {
                // On failure the indicators are still stopped so the user can scroll again to
                // retry, and the teams already shown stay as they are.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                Toast.makeText(TribeTeamManageActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Sets all-member mute on a team to the given mode. The progress dialog is shown in onBegin
     * and dismissed in onEnd, so it closes after success and failure alike. The local TeamModel is
     * changed only on success, so the list never shows a mode the server did not accept.
     */
    private void requestMuteAllTeamMember(final TeamModel teamModel, final TeamAllMuteModeEnum teamAllMuteType) {
        if (!netRequestHandleForMuteAllTeamMember.isIdle()) {
            return;
        }
        MuteAllTeamMemberNetRequestBean requestBean = new MuteAllTeamMemberNetRequestBean(tribe.getTribeID(),
                teamModel.getTeamID(),
                LoginManageSingleton.getInstance.getUserId(),
                teamModel.getOwnerID(),
                teamAllMuteType);
        netRequestHandleForMuteAllTeamMember = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<MuteAllTeamMemberNetRespondBean>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(TribeTeamManageActivity.this);
            }

            @Override
            public void onSuccess(MuteAllTeamMemberNetRespondBean data) {
                teamModel.setMuteType(teamAllMuteType);
                adapter.notifyDataSetChanged();
                // The toast follows the mode just applied: MuteALL gets one message, every other
                // mode gets the other.
                if (teamAllMuteType == TeamAllMuteModeEnum.MuteALL) {
                    Toast.makeText(TribeTeamManageActivity.this, "已设置全员禁言", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TribeTeamManageActivity.this, "已取消禁言", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(ErrorBean error) {
                Toast.makeText(TribeTeamManageActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                SimpleProgressDialogTools.dismiss(TribeTeamManageActivity.this);
            }
        });
    }

    /**
     * Dissolves a team after the user confirms in the dialog. On success the team leaves the shown
     * list and the count drops by one, e.g. 5 to 4, which is then written to the title and the
     * Tribe, and a TribeUpdateEvent carrying the tribe is posted on the default EventBus.
     */
    private void requestRemoveTeam(final TeamModel teamModel) {
        if (!netRequestHandleForRemoveTeam.isIdle()) {
            return;
        }
        RemoveTeamNetRequestBean requestBean = new RemoveTeamNetRequestBean(tribe.getTribeID(),
                LoginManageSingleton.getInstance.getUserId(),
                teamModel.getTeamID(),
                teamModel.getOwnerID());

        netRequestHandleForRemoveTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<RemoveTeamNetRespondBean>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(TribeTeamManageActivity.this);
            }

            @Override
            public void onSuccess(RemoveTeamNetRespondBean data) {
                dataSource.getList().remove(teamModel);
                adapter.notifyDataSetChanged();
                // The count is adjusted locally rather than reloaded, so it builds on the value
                // the last page set.
                dataSource.setTeamCount(dataSource.getTeamCount() - 1);
                titleBar.setTitle("话题管理 (" + dataSource.getTeamCount() + ")");
                tribe.setRoomCount(dataSource.getTeamCount());
                EventBus.getDefault().post(new TribeUpdateEvent(tribe));
            }

            @Override
            public void onFailure(ErrorBean error) {
                Toast.makeText(TribeTeamManageActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                SimpleProgressDialogTools.dismiss(TribeTeamManageActivity.this);
            }
        });
    }

    /**
     * Closes any progress dialog before the activity goes away, then cancels every pending request
     * of the three kinds.
     */
    @Override
    public void finish() {
        SimpleProgressDialogTools.finish(this);
        super.finish();
        netRequestHandleForRemoveTeam.cancel();
        netRequestHandleForMuteAllTeamMember.cancel();
        netRequestHandleForGetTeamListFromTribe.cancel();
    }

    /**
     * Adds a bottom gap of space pixels under list rows; rows at layout positions 0 and 1 get
     * none, and only position 2 onward gets the gap, since the check is greater than 1.
     */
    public class ListItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ListItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) > 1) {
                outRect.bottom = space;
            }
        }
    }

    /**
     * Called by the adapter when a team's dissolve action is tapped. Only the dialog's confirm
     * button sends the remove request; if the dialog cannot be built from the TeamModel, the
     * exception is printed and nothing is shown.
     */
    @Override
    public void TribeTeamManage_onDissolveTeamClick(final TeamModel teamModel) {
        try {
            DissolveTeamDialogFragment fragment = DissolveTeamDialogFragment.newInstance(teamModel);
            fragment.setOnConfirmButtonClickListener(new DissolveTeamDialogFragment.OnConfirmButtonClickListener() {
                @Override
                public void onConfirmButtonClick() {
                    requestRemoveTeam(teamModel);
                }
            });
            fragment.show(getSupportFragmentManager(), "DissolveTeamDialogFragment");
        } catch (SimpleIllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles mute: a team whose mode is Cancel is asked to become MuteALL, and a team in any
     * other mode is asked to become Cancel.
     */
    @Override
    public void TribeTeamManage_onDisableSendMsgClick(final TeamModel teamModel) {
        requestMuteAllTeamMember(teamModel, teamModel.getMuteType() == TeamAllMuteModeEnum.Cancel ? TeamAllMuteModeEnum.MuteALL : TeamAllMuteModeEnum.Cancel);
    }
}
