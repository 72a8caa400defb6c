/* Replacement for Fragmentation's SupportFragment (written for this app, not the library's code): a
 * support Fragment that keeps its activity in _mActivity, hides the soft keyboard and loads a child
 * fragment into one of its containers. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    public void hideSoftInput() {
        if (_mActivity == null) {
            return;
        }
        View focus = _mActivity.getCurrentFocus();
        if (focus == null && getView() != null) {
            focus = getView();
        }
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows toFragment in containerId of this fragment's view, replacing what was there. */
    public void loadRootFragment(int containerId, Fragment toFragment) {
        getChildFragmentManager().beginTransaction().replace(containerId, toFragment).commitAllowingStateLoss();
    }
}
