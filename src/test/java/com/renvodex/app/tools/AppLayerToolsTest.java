/*
 * Robolectric test that runs an announcement carrying two web addresses through the announcement
 * details screen and checks how its links render and behave. It logs in a user, creates a tribe
 * and posts the announcement as that user, then opens BroadcastDetailsActivity on the post's id.
 * It waits for the content to load and finds the text through withLinks, a depth-first search for
 * the first TextView holding a ClickableSpan. It asserts two link spans and two
 * CenterAlignImageSpan icons. Tapping the first link must show its address in a toast and start
 * BrowserActivity with that address in the extras.
 */
package com.renvodex.app.tools;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenix.CenterAlignImageSpan;
import com.renvodex.app.browser_activity.BrowserActivity;
import com.renvodex.app.tasks_announcements.BroadcastDetailsActivity;
import com.renvodex.app.tasks_announcements.BroadcastTestTools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's tools as its screens use them. */
@RunWith(RobolectricTestRunner.class)
public class AppLayerToolsTest {
    /**
     * JUnit applies this rule around each test method in this class.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /** The first TextView under view whose text has links. */
    private static TextView withLinks(View view) {
        // Plain String text fails the Spanned check, and a Spanned without any ClickableSpan over
        // its whole length does not match either.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), ClickableSpan.class).length > 0) {
            return (TextView) view;
        }
        // The loop condition also serves as the ViewGroup test, so a non-matching leaf skips the
        // loop and returns null; children are searched in order, so the earliest match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withLinks(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void linksInAnAnnouncementShowAsLinkIconsThatOpenTheBrowser() throws Exception {
        BroadcastTestTools.freshApp();
        Fixtures.User lord = BroadcastTestTools.fixture(Net.login(BroadcastTestTools.phone(), "Lord"));
        String tribeId = BroadcastTestTools.newTribe(lord);
        // The second address follows the text with no space before it, so the assertion below also
        // checks that the link detection splits it off correctly; the JSON reply's "id" is the
        // post id the screen is opened with.
        String id = Fixtures.post(lord, "tribe/post/addpost", "tribeID", tribeId, "type", "1", "name", "两个链接",
                "contents", "报名 http://x.example/a 规则http://x.example/b").get("id").getAsString();

        BroadcastDetailsActivity details = Robolectric.buildActivity(BroadcastDetailsActivity.class,
                BroadcastDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), id, tribeId)).setup().get();
        // layout measures the window at phone size, so list rows exist before the search; the
        // content arrives asynchronously, hence the wait.
        Wait.until(() -> withLinks(layout(details)) != null);
        // Searched again because the wait's condition cannot hand back what it found.
        TextView content = withLinks(details.getWindow().getDecorView());
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // One icon span per link, so the two counts must match.
        assertEquals(2, text.getSpans(0, text.length(), CenterAlignImageSpan.class).length);
        // The second link's span covers exactly the second address, nothing of the text around it.
        assertEquals("http://x.example/b", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // The link is clicked directly with the content view as its widget, since Robolectric does
        // not route touches to spans.
        links[0].onClick(content);
        assertEquals("http://x.example/a", ShadowToast.getTextOfLatestToast());
        // The link's click must have started exactly this activity, so the next started intent is
        // the browser's.
        Intent browser = shadowOf(details).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getExtras().toString().contains("http://x.example/a"));
    }
}
