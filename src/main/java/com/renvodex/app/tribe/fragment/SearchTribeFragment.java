/*
 * Lets a user search tribes by ID or by keyword, then join or open a result, all shown in a
 * two-column XRecyclerView. Typing only updates the option rows. Tapping an option stores the
 * search type and the trimmed text, and requestFindTribeList sends a paged request whose response
 * replaces or extends the adapter's list and updates the result count and empty view. Load-more
 * reuses the stored type and text, so later pages follow the last submitted query, not the current
 * edit box. Tapping a joined tribe opens the main screen and posts an event, while tapping any
 * other tribe sends a join request. onDestroyView removes the delayed keyboard task and cancels
 * both requests before the views are unbound.
 */
package com.renvodex.app.tribe.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_router.AppRouter;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tribe.activity.CreateTribeActivityNew;
import com.renvodex.app.tribe.adapter.FindTribeAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.SearchTribe.SearchTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.TribeList.TribeListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchTribeFragment extends Fragment {

    private static final String TAG = "SearchTribeFragment";

    /**
     * Set in onCreateView and released last in onDestroyView; the bound view fields are null after
     * unbind.
     */
    Unbinder unbinder;

    @BindView(R.id.search_text_editText)
    EditText searchTextEditText;
    @BindView(R.id.search_close_button)
    ImageView searchCloseButton;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.search_input_layout)
    RelativeLayout searchInputLayout;
    @BindView(R.id.search_type_id_textView)
    TextView searchTypeIdTextView;
    @BindView(R.id.search_type_content_textView)
    TextView searchTypeContentTextView;
    @BindView(R.id.search_result)
    TextView searchResult;
    @BindView(R.id.search_type_layout)
    RelativeLayout searchTypeLayout;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.new_create_tribe_button)
    TextView newCreateTribeButton;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private FindTribeAdapter adapter;
    private List<Tribe> tribeList = new ArrayList<>();
    /**
     * Last submitted search type, starting as keyword search. Only the two option rows change it,
     * and both refresh and load-more reuse it.
     */
    private GlobalConstant.TribeSearchTypeEnum searchType = GlobalConstant.TribeSearchTypeEnum.SearchTypeContent;

    /**
     * Trimmed text of the last submitted search, empty until an option row is tapped; load-more
     * pages are requested with this value.
     */
    private String searchText = "";

    /**
     * Used only to delay opening the keyboard; its pending task is cleared in onDestroyView.
     */
    private Handler handler = new Handler();

    public static SearchTribeFragment newInstance() {
        return new SearchTribeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_search_tribe, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Two spans, so each tribe fills half a row; SpacesItemDecoration pads cells by the parity
        // of their position.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.addItemDecoration(new SpacesItemDecoration());
        // The adapter is built over tribeList, which the close button also clears.
        adapter = new FindTribeAdapter(getContext(), tribeList);
        xRecyclerView.setAdapter(adapter);

        // Only load-more is enabled, so pulling does not trigger onRefresh; a new search comes
        // from the option rows instead.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setFootViewText("正在加载...", "没有更多数据");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestFindTribeList(searchType, searchText, ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                // Uses the stored searchType and searchText rather than the edit box, so editing
                // the text without tapping an option does not change later pages.
                requestFindTribeList(searchType, searchText, ListRequestTypeEnum.LoadMore);
            }
        });

        adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<Tribe>() {
            @Override
            public void onItemClick(Tribe data) {
                if (data == null) {
                    return;
                }

                // Joined tribes are opened directly, and the event carries the tapped tribe.
                if (data.isHaveJoin()) {
                    MainActivityDiscord.start(getContext());
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.FindTribeListCellChoose, data));
                } else {
                    MobclickAgent.onEvent(getActivity(), "SearchTribeCellClick");
                    // Tribes not yet joined trigger a join request; a second tap while that
                    // request is pending is ignored by requestJoinTribe.
                    requestJoinTribe(data.getTribeID());
                }
            }
        });

        searchTextEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both option rows appear only when the trimmed text is non-empty, so "  " hides
                // them, while the labels below show the untrimmed text.
                searchTypeIdTextView.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
                searchTypeContentTextView.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);

                SimpleSpannableStringBuilder ssb = new SimpleSpannableStringBuilder();
                ssb.append(Color.WHITE, "搜索站子ID: ");
                ssb.append(Color.parseColor("#10E06D"), "" + s);
                searchTypeIdTextView.setText(ssb.build());

                SimpleSpannableStringBuilder ssb2 = new SimpleSpannableStringBuilder();
                ssb2.append(Color.WHITE, "搜索关键词：");
                ssb2.append(Color.parseColor("#10E06D"), "" + s);
                searchTypeContentTextView.setText(ssb2.build());

                // The result label is the inverse of the option rows: it is visible when the
                // trimmed text is empty and hidden while there is something to search.
                searchResult.setVisibility(s.toString().trim().length() > 0 ? View.GONE : View.VISIBLE);

                // Any edit hides the empty view until the next response decides it again.
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchTypeIdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = GlobalConstant.TribeSearchTypeEnum.SearchTypeID;
                // The trimmed text is stored before the request so that load-more sends the same
                // query.
                searchText = searchTextEditText.getText().toString().trim();
                requestFindTribeList(searchType, searchText, ListRequestTypeEnum.Refresh);
            }
        });
        searchTypeContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = GlobalConstant.TribeSearchTypeEnum.SearchTypeContent;
                searchText = searchTextEditText.getText().toString().trim();
                // One exact keyword match opens the browser route with that text instead of
                // running a search; any other text, including empty, goes to requestFindTribeList.
                if (!TextUtils.isEmpty(searchText) && "奶粉罐".equals(searchText)) {
                    AppRouter.gotoBrowserActivity().withUrl("奶粉罐")
                            .asFragment(SearchTribeFragment.this)
                            .navigation(getContext());


                } else {
                    requestFindTribeList(searchType, searchText, ListRequestTypeEnum.Refresh);
                }
            }
        });

        searchCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides the option rows and shows the
                // now empty result label.
                searchTextEditText.setText("");
                searchResult.setText("");
                // Both the backing list and the adapter's data source are reset, and then the list
                // is redrawn.
                tribeList.clear();
                adapter.changeDataSource(new ArrayList<Tribe>());
                adapter.notifyDataSetChanged();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If newIntent throws SimpleIllegalArgumentException, the stack trace is printed
                // and no activity starts.
                try {
                    Intent ite = CreateTribeActivityNew.newIntent(getActivity());
                    getActivity().startActivity(ite);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        // The keyboard opens 500 ms after view creation.
        handler.postDelayed(runnable, 500);

    }

    @Override
    public void onDestroyView() {
        DebugLog.e(TAG, "onDestroyView");
        super.onDestroyView();

        // Removing the pending task keeps it from running after unbind nulls searchTextEditText.
        handler.removeCallbacks(runnable);
        SimpleSoftKeyboardTools.closeSoftKeyboard(getContext(), searchTextEditText);
        // Both requests are cancelled while the view is torn down, and the list's loading states
        // are then ended before the view fields are cleared.
        netRequestHandleForJoinTribe.cancel();
        netRequestHandleForFindTribeList.cancel();
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        // Unbinding comes last because the steps above read searchTextEditText and xRecyclerView.
        unbinder.unbind();
    }

    /**
     * Holds the handle of the latest list request; its isIdle result decides whether a new request
     * may be sent.
     */
    private INetRequestHandle netRequestHandleForFindTribeList = new NetRequestHandleNilObject();
    private void requestFindTribeList(final GlobalConstant.TribeSearchTypeEnum searchTypeEnum, String text, ListRequestTypeEnum listRequestType) {
        // The keyboard is closed even when the request below is skipped.
        SimpleSoftKeyboardTools.closeSoftKeyboard(getContext(), searchTextEditText);
        // While a request is pending, a new one is dropped rather than queued, so a quick second
        // tap or scroll does nothing.
        if (!netRequestHandleForFindTribeList.isIdle()) {
            return;
        }
        // Sets the offset: Refresh starts at 0, and LoadMore starts at the current item count, so
        // 20 loaded tribes give an offset of 20.
        SearchTribeNetRequestBean netRequestBean = new SearchTribeNetRequestBean((listRequestType == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount()), searchTypeEnum, text);
        netRequestHandleForFindTribeList = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<TribeListNetRespondBean>() {
            @Override
            public void onSuccess(TribeListNetRespondBean respondBean) {
                // Refresh replaces the list; LoadMore appends to it.
                switch (listRequestType){
                    case Refresh:
                        adapter.changeDataSource(respondBean.getList());
                        break;
                    case LoadMore:
                        adapter.appendDataSourceAtEnd(respondBean.getList());
                        respondBean.isLastPage();
                        break;
                }

                // The check covers the whole data source, so the toast appears only when nothing
                // is shown at all, not when a later page comes back empty.
                if (adapter.getDataSource().size() == 0) {
                    Toast.makeText(getContext(), "没有更多数据~", Toast.LENGTH_SHORT).show();
                }

                searchTypeContentTextView.setVisibility(View.GONE);
                searchTypeIdTextView.setVisibility(View.GONE);
                searchResult.setVisibility(View.VISIBLE);

                SimpleSpannableStringBuilder ssb2 = new SimpleSpannableStringBuilder();
                ssb2.append(Color.WHITE, "搜索结果: ");
                // The count is cumulative: 20 tribes plus an appended page of 8 shows 28.
                ssb2.append(Color.parseColor("#10E06D"), adapter.getDataSource().size() > 0 ? ("" + adapter.getDataSource().size()):"0");
                searchResult.setText(ssb2.build());

                // The empty view, which opens tribe creation when tapped, shows only when no tribe
                // is listed.
                emptyView.setVisibility(adapter.getDataSource().size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, TribeListNetRespondBean respondBean, ErrorBean errorBean) {
                // Both loading states are ended whatever the result, so the footer also stops
                // after a failure.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // respondBean is read only on success; on failure the last-page state is left as
                // it was.
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    xRecyclerView.setLastPageAndNoData(respondBean.isLastPage(), respondBean.isNoData());
                }
            }
        });

    }

    /**
     * Handle of the latest join request; a join is sent only when this handle reports idle.
     */
    private INetRequestHandle netRequestHandleForJoinTribe = new NetRequestHandleNilObject();
    private void requestJoinTribe(String tribeID) {
        // Taps made while a join is pending are ignored.
        if (!netRequestHandleForJoinTribe.isIdle()) {
            return;
        }
        JoinTribeNetRequestBean netRequestBeanJoinTribe;
        // The join is made for the user id held by LoginManageSingleton.
        netRequestBeanJoinTribe = new JoinTribeNetRequestBean(tribeID, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForJoinTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBeanJoinTribe, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe respondBean) {
                Toast.makeText(getContext(), "加入站子成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe respondBean, ErrorBean errorBean) {
                // The main screen is opened and the JOIN event posted only when the request
                // succeeded.
                if(netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    MainActivityDiscord.start(getActivity());
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.JOIN, respondBean));
                }
            }
        });
    }




    /**
     * Pads each grid cell. Position parity picks the branch, with 0, 2, 4 in one branch and 1, 3,
     * 5 in the other. Both branches give 5 dp on each side, so the gap between columns is 10 dp.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Converted once per decoration instance, while the bottom gap is converted on every call.
         */
        private final int space5 = SimpleDensity.dpToPx(5f);
        private final int space3 = SimpleDensity.dpToPx(3f);

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                // 左边
                outRect.left = space5;
                outRect.right = space5;
            } else {
                // 右边
                outRect.right = space5;
                outRect.left = space5;
            }
            // 10 dp below each cell separates the rows.
            outRect.bottom = SimpleDensity.dpToPx(10f);
        }

    }

    /**
     * Posted from onViewCreated and removed in onDestroyView; it reads searchTextEditText, so it
     * must not run after unbind.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SimpleSoftKeyboardTools.openSoftKeyboard(getContext(), searchTextEditText);
        }
    };
}
