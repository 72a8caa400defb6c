/*
 * Hosts the tribe search fragment in an otherwise plain screen.
 */
package com.renvodex.app.tribe.activity;

import android.os.Bundle;

import com.renvodex.app.R;
import com.renvodex.app.tribe.fragment.SearchTribeFragment;
import com.telvolor.SimpleBaseActivity;

public class SearchTribeActivity extends SimpleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tribe);
        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_main, SearchTribeFragment.newInstance()).commit();
        }
    }

}
