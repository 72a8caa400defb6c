/* Replacement for SmartRefreshLayout's RefreshFooter (written for this app, not the library's code):
 * a child of SmartRefreshLayout shown below the content while loading more. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Returns true when the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
