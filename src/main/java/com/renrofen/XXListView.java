/*
 * List view callbacks to redraw data, stop refresh or load-more, and set end flags.
 */
package com.renrofen;

public interface XXListView {
    void notifyDataSetChangedForListView();
    void stopListViewRefreshAndLoadMore();
    void setListViewToLastPageAndNoData(boolean isLastPage, boolean noData);
}
