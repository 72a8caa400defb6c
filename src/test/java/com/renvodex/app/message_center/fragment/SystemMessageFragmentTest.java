/*
 * Checks the message center end to end against a local server. Fixtures have one user create a
 * tribe, let a second user join, and then remove that user. The removed user then logs in and the
 * activity is launched. The first pager page must be the system messages fragment, and its list
 * must come to show the removal notice for the tribe. A click on the second tab must move the
 * pager to the notifications fragment. A recursive helper collects the text of every TextView
 * under a view, so the check does not depend on the row layout.
 */
package com.renvodex.app.message_center.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodex.app.R;
import com.renvodex.app.message_center.activity.MessageCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageFragmentTest {
    /**
     * A JUnit rule, so it wraps each test method.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void messageCenter() {
        Fixtures.User owner = Fixtures.newUser("13800000301");
        Fixtures.User member = Fixtures.newUser("13800000302");
        String tribe = Fixtures.newTribe(owner, "Kickers");
        Fixtures.joinTribe(member, tribe);
        // The kick is sent as the owner and names the tribe, the member and the owner. The member
        // must be gone from the tribe before the app starts for the notice to exist.
        Fixtures.post(owner, "tribe/tribeInfo/kickuser", "tribeID", tribe, "userID", member.userID, "ownerID", owner.userID);
        // The login comes only after the fixtures have run, so the activity's requests carry the
        // removed member's session.
        Net.login("13800000302", "Member");

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // the system messages' tab shown selected
        assertTrue(activity.findViewById(R.id.image_view_textView).isSelected());
        // Index 0 of the fragment manager's list is taken as the first page, and the instanceof
        // check confirms it.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof SystemMessageFragment);
        final RecyclerView list = page.getView().findViewById(R.id.xRecyclerView);
        // Rows arrive asynchronously from the server, and Robolectric does not lay the list out by
        // itself. Each poll therefore measures and lays out the RecyclerView at 480x800, so it
        // binds its rows before their texts are searched.
        Wait.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return texts(list).contains("你已被移出站子 Kickers");
        });

        // the second tab shows the notifications page
        activity.findViewById(R.id.event_view_textView).performClick();
        // Index 1 is the second page, the one the event tab selects.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.event_view_textView).isSelected());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof CustomNotificationFragment);
    }

    /**
     * Depth-first walk. A TextView adds its text, a ViewGroup adds its children's texts in child
     * order, and any other view adds nothing. For example, a row holding two TextViews yields two
     * strings.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
