/*
 * A tribe bound to an idol name makes that idol findable by part of the name. The test types the
 * search, waits for the single result and checks the row's name. Tapping the row must finish with
 * RESULT_OK and return the picked StartModel in the result intent.
 */
package com.renvodex.app.start_list;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvodex.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core_lib.domainbean_model.SearchStart.StartModel;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchStartActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void searchesIdolsByNameAndReturnsThePickedOne() {
        Fixtures.User owner = Fixtures.newUser("13800000201");
        String tribe = Fixtures.newTribe(owner, "StarFans");
        // Binds the idol to the tribe through the server, which is what puts the name into search
        // results.
        Fixtures.post(owner, "tribe/tribeInfo/bindidol", "tribeID", tribe, "idol", "星光小明");
        Net.login("13800000202", "Finder");

        SearchStartActivity activity = Robolectric.buildActivity(SearchStartActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_editText)).setText("小明");
        activity.findViewById(R.id.search_btn).performClick();
        final ListView listView = activity.findViewById(R.id.list_view);
        Wait.until(() -> listView.getAdapter().getCount() == 1);
        // Measures and lays out the list before a row view is built from its adapter and clicked.
        listView.measure(0, 0);
        listView.layout(0, 0, 480, 800);
        assertEquals("星光小明", ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.start_name_textView)).getText().toString());

        listView.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked StartModel travels as a serializable extra keyed by "StartModel".
        assertEquals("星光小明", ((StartModel) shadowOf(activity).getResultIntent().getSerializableExtra("StartModel")).getName());
    }
}
