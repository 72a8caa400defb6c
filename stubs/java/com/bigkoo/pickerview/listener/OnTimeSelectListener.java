/* Replacement for Android-PickerView's OnTimeSelectListener (written for this app, not the library's code). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the view the picker was shown for; show() without one gives null. */
    void onTimeSelect(Date date, View v);
}
