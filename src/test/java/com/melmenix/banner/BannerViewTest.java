/*
 * Binds three empty HZTBanner items to a BannerView in a plain activity and advances time on the
 * main looper to check the automatic page turning. The pager moves one page after three seconds,
 * wraps back to the first page after the last, and stays put after stopTurning. pageAt locates a
 * laid-out child of the ViewPager by its left edge rather than its child index, and the clicked
 * page must hand back the very banner object bound at its position.
 */
package com.melmenix.banner;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.dranovel.other.banner.Banner;

import core_lib.domainbean_model.BannerList.HZTBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    /** The page laid out at this position of the pager. */
    private static View pageAt(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Page n's left edge is n times the pager's width, so page 1 starts one width to the
            // right.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test rather than returning null when no child sits at that offset.
        throw new AssertionError("page " + position + " is not laid out");
    }

    private static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void turnsAPageEveryThreeSecondsAndReportsTheClickedBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView bannerView = new BannerView(activity);
        activity.setContentView(bannerView);
        List<HZTBanner> banners = Arrays.asList(new HZTBanner(), new HZTBanner(), new HZTBanner());
        final List<Banner> clicked = new ArrayList<>();
        bannerView.setOnItemClickListener(clicked::add);

        bannerView.bind(banners);
        // The ViewPager is taken as the first child of bannerImageLoop.
        ViewPager pager = (ViewPager) bannerView.bannerImageLoop.getChildAt(0);
        // Runs the posted work so the pager settles on page 0 before any time passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        waitSeconds(3);
        assertEquals(1, pager.getCurrentItem());
        pageAt(pager, 1).performClick();
        assertEquals(1, clicked.size());
        // The listener receives the same object that was bound at position 1, not a copy.
        assertSame(banners.get(1), clicked.get(0));

        // after the last page it starts again at the first (each turn may land a frame late)
        waitSeconds(7);
        // From page 1 at 3 s the turns come at 6 s (page 2) and 9 s (page 0); waiting to 10 s
        // leaves a second of slack.
        assertEquals(0, pager.getCurrentItem());

        bannerView.stopTurning();
        // After stopTurning, a full three-second period passes with no turn.
        waitSeconds(3);
        assertEquals(0, pager.getCurrentItem());
    }
}
