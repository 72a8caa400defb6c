/*
 * Preloading placeholder states for loading, error message, deleted data and hidden, plus a
 * loading-state query.
 */
package com.renrofen;

public interface XXPreLoadingView {
    void preloadingViewShowDataIsDeleted();
    void preloadingViewShowError(String errorMessage);
    void preloadingViewShowLoading();
    void preloadingViewHide();
    boolean isPreloadingViewLoading();
}
