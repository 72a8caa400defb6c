package com.renvodex.app.login_register;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher's screen, as the manifest starts it, shows the splash image (R.mipmap.qidongtu).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchActivitySplashTest {

    @Test
    public void showsSplashImage() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        Bitmap screen = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(screen));
        // the splash placeholder is solid #3F51B5 above its centred word
        assertEquals(0xFF3F51B5, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 10));
    }
}
