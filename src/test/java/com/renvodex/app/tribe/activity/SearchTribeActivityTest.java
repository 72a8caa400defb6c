/*
 * Drives the tribe search screen against a local server. Every search is built by one helper that
 * types the text, and the test then clicks either the keyword or the ID search button to send it.
 * The tests check four things: keyword matching, lookup by the ID the fixture returns, the empty
 * result that offers to create a tribe, and a reserved keyword that opens a browser page instead
 * of searching.
 */
package com.renvodex.app.tribe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renvodex.app.R;
import com.renvodex.app.browser_activity.BrowserActivity;
import com.renvodex.app.main.MainActivityDiscord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRequestBean;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRespondBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTribeActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Only fills the search box; nothing is sent until the caller clicks one of the search-type
     * buttons, which also picks whether the text is matched as a keyword or as an ID.
     */
    private SearchTribeActivity search(String text) {
        SearchTribeActivity activity = Robolectric.buildActivity(SearchTribeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_text_editText)).setText(text);
        return activity;
    }

    @Test
    public void searchTribesByKeywordAndJoinOne() {
        Fixtures.User owner = Fixtures.newUser("13800001611");
        Fixtures.newTribe(owner, "夜跑团");
        Fixtures.newTribe(owner, "晨读会");
        LoginNetRespondBean me = Net.login("13800001612", "Seeker");

        SearchTribeActivity activity = search("跑");
        activity.findViewById(R.id.search_type_content_textView).performClick();
        Wait.until(() -> findText(layout(activity), "夜跑团") != null);
        // The keyword matches only one of the two seeded names, so the other must be absent once
        // the first has appeared.
        assertEquals(null, findText(activity.getWindow().getDecorView(), "晨读会"));

        tap(activity.getWindow().getDecorView(), "夜跑团");
        // The peek leaves the intent queued, so the following get can still read it; calling get
        // inside the wait would remove it before the assertion.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivityDiscord.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserJoinTribeListNetRespondBean joined = Net.ok(new UserJoinTribeListNetRequestBean(0, me.getUserID()));
        assertEquals("夜跑团", joined.getList().get(0).getTribeName());
    }

    @Test
    public void searchByIdFindsThatTribeNothingFoundOffersCreateAndTheHiddenKeywordOpensItsPage() {
        Fixtures.User owner = Fixtures.newUser("13800001613");
        String id = Fixtures.newTribe(owner, "编号站");
        Net.login("13800001614", "Seeker");

        SearchTribeActivity byId = search(id);
        byId.findViewById(R.id.search_type_id_textView).performClick();
        Wait.until(() -> findText(layout(byId), "编号站") != null);

        SearchTribeActivity none = search("没有这个站");
        none.findViewById(R.id.search_type_content_textView).performClick();
        View empty = none.findViewById(R.id.empty_view);
        // An empty search shows the empty view and a toast instead of a list; tapping that view
        // then offers tribe creation.
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有更多数据~", ShadowToast.getTextOfLatestToast());
        empty.performClick();
        assertEquals(CreateTribeActivityNew.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        SearchTribeActivity hidden = search("奶粉罐");
        hidden.findViewById(R.id.search_type_content_textView).performClick();
        // Read right after the click with no wait, so this keyword starts the browser screen
        // directly, passing the typed text itself as the Url extra.
        Intent page = shadowOf(hidden).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("奶粉罐", page.getStringExtra("Url"));
    }
}
