/*
 * View contract for showing, hiding and reporting errors of the first-page list load.
 */
package com.renrofen;

import cn.dranovel.simple_network_engine.other.ErrorBean;

public interface XXFirstPageListLoadingView {
    void showFirstPageListLoading();
    void hideFirstPageListLoading();
    void firstPageListLoadingError(ErrorBean errorBean);
}
