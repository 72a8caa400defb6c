/*
 * View contract for showing a short text message as a toast.
 */
package com.renrofen;

public interface  XXToastView {
    void toast(String msg);
}
