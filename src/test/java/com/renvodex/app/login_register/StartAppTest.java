package com.renvodex.app.login_register;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.AppStart;
import testsupport.LocalServerRule;

/**
 * The README's start command ({@code mvn -B test -Dtest=StartAppTest}): the app starts as its launcher does and,
 * with no saved login, goes through the login entry to the phone-number screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private final AppStart app = new AppStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void start() {
        app.launch(null).until(InputPhoneActivity.class);
    }
}
