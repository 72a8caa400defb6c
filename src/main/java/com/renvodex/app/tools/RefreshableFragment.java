/*
 * Fragment base class whose subclasses must supply their own refresh behavior.
 */
package com.renvodex.app.tools;

import android.support.v4.app.Fragment;

public abstract class RefreshableFragment extends Fragment {
    //刷新
    public abstract void onRefresh();
}
