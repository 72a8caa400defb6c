/*
 * View contract for showing and dismissing a progress dialog.
 */
package com.renrofen;

public interface XXProgressDialog {
    void showProgressDialog();

    void dismissProgressDialog();
}
