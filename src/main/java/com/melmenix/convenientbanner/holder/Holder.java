/*
 * Page holder contract: createView builds the page view, and UpdateUI fills it with the data for a
 * position.
 */
package com.melmenix.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
