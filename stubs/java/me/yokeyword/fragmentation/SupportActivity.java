/* Replacement for Fragmentation's SupportActivity (written for this app, not the library's code): an
 * AppCompatActivity whose back key goes through onBackPressedSupport and which names the fragment
 * shown last. */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the fragment back stack if it has entries, otherwise finishes the activity. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    /** The SupportFragment added last that is still added, or null. */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }
}
