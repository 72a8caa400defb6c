package com.renvodex.app;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * Inflates every layout of src/main/res in an activity themed like the app, so a view class a
 * layout names that is missing or cannot be built from XML fails here.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutInflationTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() {
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        List<Object[]> names = new ArrayList<>();
        for (String file : files) {
            names.add(new Object[] {file.substring(0, file.length() - ".xml".length())});
        }
        return names;
    }

    private final String layout;

    public LayoutInflationTest(String layout) {
        this.layout = layout;
    }

    @Test
    public void inflates() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app's start sets up the disk cache that the sign-in button reads.
        GlobalDataCacheForDiskTools.init(activity.getApplication(), "YIGANG", "1.0.0");
        int id = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
        // Attached to a parent, so a <merge> layout inflates too.
        FrameLayout parent = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(id, parent, true);
        assertTrue(parent.getChildCount() > 0);
    }
}
