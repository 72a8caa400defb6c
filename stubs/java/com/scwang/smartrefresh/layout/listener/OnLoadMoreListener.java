/* Replacement for SmartRefreshLayout's OnLoadMoreListener (written for this app, not the library's code). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
