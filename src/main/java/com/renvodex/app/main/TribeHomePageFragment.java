/*
 * Shows one tribe's home page: a collapsing header with the tribe's background image and a
 * toolbar, three header tab buttons tied to a three-page ViewPager, and a publish button that only
 * admins and lords see. The tribe and the starting tab arrive in the arguments bundle built by
 * newInstanceWithTribe. onCreateView reads them, and onViewCreated uses them for all the wiring.
 * The current page is kept in currentPagerItemPosition, which the pager's page-change listener
 * updates, and changeTabPageUIByPosition marks the matching tab as selected. After the view is
 * built, a network request refreshes the user's duty in the tribe, and EventBus events can replace
 * the tribe or switch the tab. onDestroyView releases the registration, the request and the view
 * bindings.
 */
package com.renvodex.app.main;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.belriria.share.share_sdk.ShareChannelEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.event_bus.ChangeTribeHomepageTabEvent;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.GuideDialogFragmentNew5;
import com.renvodex.app.app_dialog.Share3DialogFragment;
import com.renvodex.app.app_dialog.TribeOptionDialogFragment;
import com.renvodex.app.posts.PostsListFragment;
import com.renvodex.app.tasks_announcements.BroadcastListFragment;
import com.renvodex.app.tasks_announcements.SubmitAnnouncementActivity;
import com.renvodex.app.tasks_announcements.SubmitBroadcastActivity;
import com.renvodex.app.tasks_announcements.SubmitTaskActivity;
import com.renvodex.app.tools.AppLayerTools;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TribeUpdateEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.FirstMarkManage;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TribeHomePageFragment extends SupportFragment {

    private static final String TAG = "TribeHomePageFragment";

    @BindView(R.id.top_imageView)
    ImageView topImageView;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tab_hall_button)
    ImageView tabHallButton;
    @BindView(R.id.tab_task_button)
    ImageView tabTaskButton;
    @BindView(R.id.tab_announcement_button)
    ImageView tabAnnouncementButton;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    Unbinder unbinder;
    @BindView(R.id.posts_button)
    TextView postsButton;
    @BindView(R.id.broadcast_button)
    TextView broadcastButton;
    @BindView(R.id.create_team_button)
    TextView createTeamButton;
    @BindView(R.id.vote_button)
    TextView voteButton;
    @BindView(R.id.publish_toolbar_layout)
    LinearLayout publishToolbarLayout;
    @BindView(R.id.publish_imageView)
    ImageView publishImageView;
    /**
     * Read from the arguments in onCreateView; its duty is overwritten in place when the tribe
     * info request succeeds, and the whole object is replaced by a matching TribeUpdateEvent.
     */
    private Tribe tribe;
    private boolean isNeedShowShareDialog;

    //是否是可见状态.
    private boolean isVisible = false;

    //当前viewpager的当前页.
    private int currentPagerItemPosition = 0;

    //viewpager的数据源
    private List<Fragment> viewPagerDataSource = new ArrayList<>();

    //header tab的点击事件.
    private View.OnClickListener headerTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the TabIndexEnum that onViewCreated set on each header button, so the
            // cast holds only for those three views; tapping the tab already shown leaves the
            // pager alone, otherwise the pager moves and its page-change listener updates the
            // position and the tab look.
            TabIndexEnum tag = (TabIndexEnum) v.getTag();
            if (currentPagerItemPosition == tag.getIndex()) {
                Fragment fragment = viewPagerDataSource.get(tag.getIndex());
            } else {
                viewPager.setCurrentItem(tag.getIndex());
            }
        }
    };

    /**
     * Starts as a NetRequestHandleNilObject instead of null, so that requestTribeInfoToUser's
     * isIdle check and onDestroyView's cancel have an object to call before any request exists.
     */
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();

    /**
     * Each index is a pager position, in the order viewPagerDataSource is filled: RoomList 0 is
     * the posts list, TASK 1 the task broadcast list and Broadcast 2 the announcement list.
     */
    public enum TabIndexEnum {
        RoomList(0),
        TASK(1),
        Broadcast(2);;
        private int index;

        TabIndexEnum(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Linear search over the constants; for example 2 gives Broadcast, and any index outside 0
         * to 2 gives null.
         */
        public static TabIndexEnum valueOfIndex(int index) {
            for (TabIndexEnum e : TabIndexEnum.values()) {
                if (e.index == index) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * The constant names are the Bundle keys; newInstanceWithTribe writes both keys and
     * onCreateView reads them back.
     */
    private enum IntentExtraKeyEnum {
        Tribe,
        TabIndexEnum,
    }
    public static TribeHomePageFragment newInstanceWithTribe(@NonNull Tribe tribe, @NonNull TabIndexEnum tabIndexEnum) throws SimpleIllegalArgumentException {
        if (tribe == null || tabIndexEnum == null) {
            throw new SimpleIllegalArgumentException("context | tabIndexEnum 参数为空.");
        }
        TribeHomePageFragment fragment = new TribeHomePageFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKeyEnum.Tribe.name(),tribe);
        args.putSerializable(IntentExtraKeyEnum.TabIndexEnum.name(),tabIndexEnum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound right after inflation, before anything below or in onViewCreated touches
        // the @BindView fields.
        View view = inflater.inflate(R.layout.activity_resource_subject_all_resource, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reads the bundle that newInstanceWithTribe set, so a fragment made any other way has no
        // tribe to read here.
        tribe = (Tribe) (getArguments().getSerializable(IntentExtraKeyEnum.Tribe.name()));
        // The tab key is optional; without it the position stays 0, the RoomList page.
        if(getArguments().containsKey(IntentExtraKeyEnum.TabIndexEnum.name())){
           currentPagerItemPosition  =  ((TabIndexEnum) getArguments().getSerializable(IntentExtraKeyEnum.TabIndexEnum.name())).getIndex();
        }
        return view;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBar.inflateMenu(R.menu.tribe_menu);
        mToolBar.setTitle(tribe.getTribeName());
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The menu first asks isNotJoinTribeTest with the tribe's current duty and returns false
        // when that check is true; otherwise it opens the tribe option dialog, whose invite
        // callback opens the share dialog for this tribe. Both paths return false.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
               if(AppLayerTools.isNotJoinTribeTest(getActivity(),tribe.getTribeID(),tribe.getDuty())){
                   return false;
               }
                try {
                    TribeOptionDialogFragment tdof = TribeOptionDialogFragment.createInstance(tribe);
                    tdof.show(getActivity().getSupportFragmentManager(), "TribeOptionDialogFragment");
                    tdof.setOnInviteMembersButtonClickListener(new TribeOptionDialogFragment.OnInviteMembersButtonClickListener() {
                        @Override
                        public void onInviteMembersButtonClick(Tribe tribe) {
                            Share3DialogFragment teamShare2DialogFragment = Share3DialogFragment.newIntentTribe(getContext(), tribe.getTribeID(), tribe.getTribeName(), tribe.getImg());
                            teamShare2DialogFragment.setOnShareButtonClickListener(new Share3DialogFragment.OnShareButtonClickListener() {
                                @Override
                                public void onClick(ShareChannelEnum channelEnum) {
                                    // Each handled channel launches another app's entry activity
                                    // through an explicit ComponentName with
                                    // FLAG_ACTIVITY_NEW_TASK; if the app is not installed,
                                    // startActivity throws ActivityNotFoundException, which is
                                    // caught and shown as a toast. Any other channel does nothing.
                                    switch (channelEnum) {
                                        case QQ:
                                            try {
                                                Intent intent = new Intent();
                                                intent.setComponent(new ComponentName("com.tencent.mobileqq",
                                                        "com.tencent.mobileqq.activity.SplashActivity"));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(getContext(), "无法跳转到QQ，请检查您是否安装了QQ！", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case WEIXIN:
                                            try {
                                                //这里打开微信
                                                Intent intent = new Intent();
                                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setComponent(cmp);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(getContext(), "无法跳转到微信，请检查您是否安装了微信！", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case SINA:
                                            try {
                                                Intent intent = new Intent();
                                                intent.setComponent(new ComponentName("com.sina.weibo",
                                                        "com.sina.weibo.SplashActivity"));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(getContext(), "无法跳转到微博，请检查您是否安装了微博！", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                    }
                                }
                            });
                            teamShare2DialogFragment.show(getActivity().getSupportFragmentManager(), "TeamShare2DialogFragment");
                        }
                    });
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // These tags are what headerTabClickListener reads back, so each button must carry the
        // TabIndexEnum of its own page.
        tabHallButton.setTag(TabIndexEnum.RoomList);
        tabAnnouncementButton.setTag(TabIndexEnum.Broadcast);
        tabTaskButton.setTag(TabIndexEnum.TASK);
        tabHallButton.setOnClickListener(headerTabClickListener);
        tabAnnouncementButton.setOnClickListener(headerTabClickListener);
        tabTaskButton.setOnClickListener(headerTabClickListener);

        // The page list is a field, so it outlives the view; when onViewCreated runs again for a
        // recreated view, this check stops the pages from being added twice. If
        // BroadcastListFragment.newInstance throws, the exception is only printed and the list
        // keeps the pages added so far.
        if (viewPagerDataSource.isEmpty()) {
            viewPagerDataSource.add(new PostsListFragment());
            try {
                viewPagerDataSource.add(BroadcastListFragment.newInstance(tribe, GlobalConstant.BroadcastTypeEnum.Task, false, null));
                viewPagerDataSource.add(BroadcastListFragment.newInstance(tribe, GlobalConstant.BroadcastTypeEnum.Announcements, false, null));
            } catch (SimpleIllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The adapter reads straight from viewPagerDataSource, and getChildFragmentManager is used
        // because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return viewPagerDataSource.get(position);
            }

            @Override
            public int getCount() {
                return viewPagerDataSource.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored before the UI update so that later publish and tab clicks
                // act on the page now showing.
                currentPagerItemPosition = position;
                changeTabPageUIByPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab look is set directly because moving the pager to the page it already shows, such
        // as 0, does not call onPageSelected.
        changeTabPageUIByPosition(currentPagerItemPosition);
        viewPager.setCurrentItem(currentPagerItemPosition);
        // A limit of 3, the number of tabs, keeps every page alive, because with three pages no
        // page is ever more than two positions from the current one.
        viewPager.setOffscreenPageLimit(TabIndexEnum.values().length);

        RequestOptions requestOptions = new RequestOptions().centerCrop();
        // The background is center-cropped into the header image, and the app bar starts
        // collapsed.
        Glide.with(this).load(tribe.getBgImg()).apply(requestOptions).into(topImageView);
        appbar.setExpanded(false);

        publishImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the page shown: page 0 opens SubmitBroadcastActivity, page
                // 1 SubmitTaskActivity and page 2 SubmitAnnouncementActivity, each for this tribe
                // and each after logging an analytics event. A SimpleIllegalArgumentException from
                // the intent builder is shown as a toast.
                TabIndexEnum tabIndexEnum = TabIndexEnum.valueOfIndex(currentPagerItemPosition);

                switch (tabIndexEnum) {
                    case RoomList:
                        MobclickAgent.onEvent(getContext(),"CreateTaskButton");
                        try {
                            Intent intent = SubmitBroadcastActivity.newIntentForCreate(getActivity(), tribe.getTribeID(), tribe.getTribeName());
                            startActivity(intent);
                        } catch (SimpleIllegalArgumentException e) {
                            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case TASK:
                        MobclickAgent.onEvent(getContext(),"CreateTaskButton");
                        try {
                            Intent intent = SubmitTaskActivity.newIntentForCreate(getActivity(), tribe.getTribeID(), tribe.getTribeName());
                            startActivity(intent);
                        } catch (SimpleIllegalArgumentException e) {
                            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case Broadcast:
                        MobclickAgent.onEvent(getContext(),"CreateAnnouncementButton");
                        try {
                            Intent intent = SubmitAnnouncementActivity.newIntentForCreate(getActivity(), tribe.getTribeID(), tribe.getTribeName());
                            startActivity(intent);
                        } catch (SimpleIllegalArgumentException e) {
                            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        // Visibility at first comes from the duty in the arguments; onSuccess in
        // requestTribeInfoToUser sets it again from the server's answer.
        if(tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Admin || tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Lord){
            publishImageView.setVisibility(View.VISIBLE);
        }else{
            publishImageView.setVisibility(View.GONE);
        }

        // The posts and vote buttons only show a not-yet-available toast; the broadcast button
        // opens the create-broadcast screen and only prints the exception if the intent cannot be
        // built.
        postsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"功能暂未开放，敬请期待",Toast.LENGTH_SHORT).show();
            }
        });
        broadcastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = SubmitBroadcastActivity.newIntentForCreate(getActivity(), tribe.getTribeID(), tribe.getTribeName());
                    startActivity(intent);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        createTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        voteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"功能暂未开放，敬请期待",Toast.LENGTH_SHORT).show();
            }
        });
        // The request starts after the views are wired, because its onSuccess writes
        // publishImageView. EventBus throws if the same subscriber registers twice, so this
        // registration must stay matched with the unregister in onDestroyView.
        requestTribeInfoToUser();
        EventBus.getDefault().register(this);

        // The guide is shown once, and only to admins and lords; the first-time flag is cleared
        // before show is called, so the guide does not come back even if showing it fails.
        if(FirstMarkManage.getInstance.isFirstShownTribeHomepage() && (tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Admin || tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Lord)){
            FirstMarkManage.getInstance.setFirstShowTribeHomepage(false);
            try {
                GuideDialogFragmentNew5.newInstance().show(getFragmentManager(),"GuideDialogFragmentNew5");
            } catch (SimpleIllegalArgumentException e) {
                Toast.makeText(getActivity(),e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before unbind because its onSuccess writes publishImageView,
        // which unbind sets to null.
        EventBus.getDefault().unregister(this);
        netRequestHandleForTribeToUser.cancel();
        unbinder.unbind();
    }

    /**
     * Marks exactly one of the three header buttons as selected and logs an analytics event named
     * for that tab. For example, position 1 maps to TASK, so only tabTaskButton is selected.
     */
    private void changeTabPageUIByPosition(int position) {
        TabIndexEnum tabIndexEnum = TabIndexEnum.valueOfIndex(position);

        switch (tabIndexEnum) {
            case RoomList:
                tabHallButton.setSelected(true);
                tabAnnouncementButton.setSelected(false);
                tabTaskButton.setSelected(false);
                MobclickAgent.onEvent(getContext(),"TribeHomeHallButton");
                break;
            case Broadcast:
                tabTaskButton.setSelected(false);
                tabAnnouncementButton.setSelected(true);
                tabHallButton.setSelected(false);
                MobclickAgent.onEvent(getContext(),"TribeHomeAnnouncementButton");
                break;
            case TASK:
                tabTaskButton.setSelected(true);
                tabHallButton.setSelected(false);
                tabAnnouncementButton.setSelected(false);
                MobclickAgent.onEvent(getContext(),"TribeHomeTaskButton");
                break;
            default:
                break;
        }
    }

    /**
     * Does the same as a header tab click: the pager moves only when the target differs from the
     * current page, and its listener then updates the position and the tab look.
     */
    public void setCurrentItem(TabIndexEnum tabIndexEnum){
        if (currentPagerItemPosition == tabIndexEnum.getIndex()) {
            Fragment fragment = viewPagerDataSource.get(tabIndexEnum.getIndex());
        } else {
            viewPager.setCurrentItem(tabIndexEnum.getIndex());
        }
    }

    /**
     * Returns at once while an earlier request is still running, so repeated TribeUpdateEvents do
     * not stack requests. The handle is kept so that onDestroyView can cancel the request.
     */
    private void requestTribeInfoToUser(){
        if(!netRequestHandleForTribeToUser.isIdle()){
            return;
        }
        GetTribeInfoToUserNetRequestBean getRoomInfoToUserNetRequestBean = new GetTribeInfoToUserNetRequestBean(tribe.getTribeID());
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(getRoomInfoToUserNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onSuccess(@NonNull Tribe respondBean) {
                // The duty is written into the shared tribe object, so later menu clicks, which
                // read tribe.getDuty(), use the server's value.
                tribe.setDuty(respondBean.getTribeUserDuty());
                publishImageView.setVisibility((tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Lord || tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Admin ? View.VISIBLE : View.GONE));
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TribeUpdateEvent event) {
        // Only an event whose tribe equals the current one is applied; its object replaces the
        // field, the background is reloaded and the duty is requested again for it.
        if(event.getTribe().equals(tribe)){
            tribe = event.getTribe();
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            Glide.with(this).load(tribe.getBgImg()).apply(requestOptions).into(topImageView);
            requestTribeInfoToUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeTribeHomepageTabEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, where the pager may be changed.
        setCurrentItem(event.getTabIndexEnum());
    }
}
