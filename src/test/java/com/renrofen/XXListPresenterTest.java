/*
 * Tests a concrete XXListPresenter by loading a user's joined tribes from the local server. A
 * second user joins two tribes that the owner creates. The presenter is then refreshed twice: once
 * through the preloading view's refresh button and once directly. After onDestroy it is refreshed
 * a third time. The recording ListView keeps every call the presenter makes on its view, in order.
 * The answers counter goes up on both success and failure, which lets the test wait for each
 * asynchronous answer before asserting on the cache and the calls.
 */
package com.renrofen;

import android.content.Context;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRequestBean;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;

/** The list presenter of the MVP widgets; nothing in the app extends it yet, so a list of joined tribes does. */
@RunWith(RobolectricTestRunner.class)
public class XXListPresenterTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /** A list view that records what its presenter tells it. */
    private static class ListView implements XXListView {
        /**
         * Each callback adds one entry, so the test compares the exact order and number of view
         * calls; one successful refresh adds three entries.
         */
        final List<String> calls = new ArrayList<>();

        public void notifyDataSetChangedForListView() {
            calls.add("notify");
        }

        public void stopListViewRefreshAndLoadMore() {
            calls.add("stop");
        }

        /**
         * Both flags go into a single entry, so one string comparison checks the pair the
         * presenter passed.
         */
        public void setListViewToLastPageAndNoData(boolean isLastPage, boolean noData) {
            calls.add("lastPage=" + isLastPage + ",noData=" + noData);
        }
    }

    /**
     * The type arguments are the view, the response bean the list cache is filled from, and the
     * item type.
     */
    private static class JoinedTribesPresenter extends XXListPresenter<ListView, UserJoinTribeListNetRespondBean, Tribe> {
        /**
         * Goes up once per answer, success or failure, so the test's waits see every request
         * finish.
         */
        int answers;

        JoinedTribesPresenter(Context context, ListView view) {
            super(context, view, new UserJoinTribeListNetRespondBean());
        }

        @Override
        public void onInit() {
        }

        @Override
        public void onUnInit() {
        }

        @Override
        protected void onPreloadingViewRefreshButtonClick() {
            // The refresh button reuses the pull-to-refresh path, so both entry points send the
            // same request.
            onRefresh();
        }

        @Override
        public void onRefresh() {
            // Always asks for page 0, so each refresh replaces the cache instead of appending to
            // it. The user id is read at call time, so login has to happen before the first
            // refresh.
            final UserJoinTribeListNetRequestBean request = new UserJoinTribeListNetRequestBean(0, LoginManageSingleton.getInstance.getUserId());
            AppNetworkEngineSingleton.getInstance.requestDomainBean(request, new IRespondBeanAsyncResponseListener<UserJoinTribeListNetRespondBean>() {
                @Override
                public void onSuccess(UserJoinTribeListNetRespondBean page) {
                    // The cache is updated before the counter goes up, so once a wait sees the new
                    // count, the list already holds the page.
                    onRequestListDataSuccessAndUpdateListCache(request, page);
                    answers++;
                }

                @Override
                public void onFailure(ErrorBean error) {
                    // Counting failures too means a failed request ends the wait instead of timing
                    // out; the later size check then catches the missing data.
                    onRequestListDataFailure();
                    answers++;
                }
            });
        }

        /**
         * Left empty because the test drives only refresh.
         */
        @Override
        public void onLoadMore() {
        }
    }

    @Test
    public void theListPresenterFillsItsCacheFromTheServerAndTellsItsViewUntilItIsDestroyed() {
        Fixtures.User owner = Fixtures.newUser("13800002541");
        String first = Fixtures.newTribe(owner, "一站");
        String second = Fixtures.newTribe(owner, "二站");
        Fixtures.User me = com.renvodex.app.tribe.TribeTestTools.fixture(Net.login("13800002542", "Me"));
        Fixtures.joinTribe(me, first);
        // The user now belongs to two tribes, so a full refresh should yield two items.
        Fixtures.joinTribe(me, second);
        ListView view = new ListView();
        JoinedTribesPresenter presenter = new JoinedTribesPresenter(RuntimeEnvironment.getApplication(), view);

        // the preloading view's refresh button, then a pull to refresh: the second page 0 replaces the first
        presenter.getPreloadingViewRefreshButtonOnClickListener().onClick(null);
        // Waiting before the second refresh keeps the two answers from overlapping in the cache
        // and in the recorded calls.
        Wait.until(() -> presenter.answers == 1);
        presenter.onRefresh();
        Wait.until(() -> presenter.answers == 2);
        assertEquals(2, presenter.getListDataSource().size());
        // Each refresh is expected to stop the list, notify it, and report last page with data.
        // Two tribes fit on one page, and the list is not empty.
        assertEquals(Arrays.asList("stop", "notify", "lastPage=true,noData=false", "stop", "notify", "lastPage=true,noData=false"), view.calls);

        // an answer after the screen is gone still fills the cache but tells no view
        presenter.onDestroy();
        presenter.onRefresh();
        Wait.until(() -> presenter.answers == 3);
        // Still six entries after the third answer: no view call happens after onDestroy, yet the
        // cache below still holds both tribes.
        assertEquals(6, view.calls.size());
        assertEquals(2, presenter.getListDataSource().size());
    }
}
