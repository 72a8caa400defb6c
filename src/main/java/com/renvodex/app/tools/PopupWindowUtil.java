/*
 * Decides whether a popup view fits below an anchor view and works out its screen position. Both
 * methods measure the popup at its natural size and compare its height with the space left under
 * the anchor. When the popup does not fit, it is placed above the anchor.
 */
package com.renvodex.app.tools;

import android.view.View;

public class PopupWindowUtil {

    /**
     * Computes the popup position: above the anchor if there is not enough room below it, otherwise below.
     */
    public static int[] calculatePopWindowPos( View anchor, final View rootView)
    {
        int[] pos = new int[2];
        final int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen( anchorLoc);
        final  int anchorHeight = anchor.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());
        // Measuring with UNSPECIFIED gives the popup's natural size even if it has not been laid
        // out yet.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: a 1920 px screen with the anchor top at 1500 and a height of 100 leaves 320 px
        // below, so a 400 px popup goes up.
        boolean isNeedShowUp =
                (screenHeight - anchorLoc[1] - anchorHeight < rootView.getMeasuredHeight());

        if (isNeedShowUp) {
            // In both branches, x puts the popup's right edge on the screen's right edge.
            pos[0] = screenWidth - rootView.getMeasuredWidth();
            pos[1] = anchorLoc[1] - rootView.getMeasuredHeight();
            return pos;
        }
        else
        {
            pos[0] = screenWidth - rootView.getMeasuredWidth();
            pos[1] = anchorLoc[1] + anchorHeight;
            return pos;
        }

    }

    public static boolean isNeedShowUp( View anchor, final View rootView)
    {
        final int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen( anchorLoc);
        final  int anchorHeight = anchor.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        ScreenUtils.getScreenWidth(anchor.getContext());
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        boolean isNeedShowUp =
                (screenHeight - anchorLoc[1] - anchorHeight < rootView.getMeasuredHeight());

        return  isNeedShowUp;
    }
}
