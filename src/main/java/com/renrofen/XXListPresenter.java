/*
 * Presenter for a paged list backed by one response bean that acts as the cache. The list it
 * exposes is that bean's list, so updating the cache changes the data source. Success handlers
 * stop the refresh and load-more indicators, redraw the list, and then pass the last-page and
 * no-data flags from the cache. Failure only stops the indicators.
 */
package com.renrofen;

import android.content.Context;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;
import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import java.util.List;

/**
 * 强制类型检测
 */
public abstract class XXListPresenter<View extends XXListView,ListNetRespondBeanModel extends BaseListNetRespondBean,ListElementModel> extends XXBasePresenter<View>{
    /**
     * Fixed for the presenter's life, and getListDataSource returns its list on each call.
     */
    private final ListNetRespondBeanModel listCache;

    public XXListPresenter(Context context, View view,ListNetRespondBeanModel listCache) {
        super(context, view);
        this.listCache=listCache;
    }
    public ListNetRespondBeanModel getListCache() {
        return listCache;
    }
    public List<ListElementModel> getListDataSource(){
        return listCache.getList();
    }
    protected void onRequestListDataSuccess(){
        if(view!=null) {
            this.view.stopListViewRefreshAndLoadMore();
        }
        if(view!=null) {
            this.view.notifyDataSetChangedForListView();
        }
        if(view!=null) {
            this.view.setListViewToLastPageAndNoData(getListCache().isLastPage(),getListCache().isNoData());
        }
    }
    protected void onRequestListDataSuccessAndUpdateListCache(BaseListNetRequestBean request,ListNetRespondBeanModel netRespondBean){
        if(view!=null) {
            this.view.stopListViewRefreshAndLoadMore();
        }
        //刷新缓存列表
        CacheTools.updateList(request,getListCache(),netRespondBean);
        // Notify only after the cache merge so that the view draws the updated list.
        if(view!=null) {
            this.view.notifyDataSetChangedForListView();
        }
        if(view!=null) {
            this.view.setListViewToLastPageAndNoData(getListCache().isLastPage(),getListCache().isNoData());
        }
    }
    protected void onRequestListDataFailure(){
        if(view !=null) {
            this.view.stopListViewRefreshAndLoadMore();
        }
    }

    /**
     * Redeclared abstract so that every list presenter must implement both, replacing the empty
     * base versions.
     */
    @Override
    public abstract void onRefresh();

    @Override
    public abstract void onLoadMore();
}
