/*
 * Robolectric tests for SimpleSinaOauth sign-in: signIn runs oauthAndGetUserInfo with a listener
 * that records the outcome and waits for onEnd, while the renvodex.oauthProfile system property
 * decides whether a Weibo account is available. signOut clears that property and deauthorizes
 * after each test, so the next one starts signed out.
 */
package cn.belriria.share.sina_weibo;

import android.app.Activity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleSinaOauthTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @After
    public void signOut() {
        System.clearProperty("renvodex.oauthProfile");
        SimpleSinaOauth.getInstance.deauthorize();
    }

    @Test
    public void aWeiboSignInKeepsItsTokenWhichTheWeiboApiThenConfirms() {
        // The profile values here are the ones the assertions below expect back: uid wb42 and
        // token tok42.
        System.setProperty("renvodex.oauthProfile", "uid=wb42&name=Tester&accessToken=tok42&refreshToken=r42");
        Activity activity = start();

        Outcome first = signIn(activity);
        assertEquals("wb42", first.token.getUid());
        assertNotNull(SimpleSinaOauth.getInstance.getCurrentOauthUserInfo());
        assertTrue(SimpleSinaOauth.getInstance.isAuthorized());

        // Signed in already: the kept token is checked with the Weibo API instead of signing in again.
        System.clearProperty("renvodex.oauthProfile");
        // With the property cleared, this second sign-in can only get tok42 from the token the
        // first one kept.
        assertEquals("tok42", signIn(activity).token.getToken());
    }

    @Test
    public void withoutAWeiboAccountTheSignInFails() {
        // No property is set in this test, so no account is available.
        Outcome outcome = signIn(start());
        assertNotNull(outcome.failure);
        assertFalse(SimpleSinaOauth.getInstance.isAuthorized());
    }

    private static Activity start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test inits the singleton again with the new activity's application context.
        SimpleSinaOauth.getInstance.init(activity.getApplicationContext(), "key", "secret", "https://x/cb", "all");
        return activity;
    }

    /**
     * Written from the listener callbacks; ended is the only field signIn waits on, so token and
     * failure may both stay null.
     */
    private static class Outcome {
        Oauth2AccessToken token;
        String failure;
        boolean ended;
    }

    private static Outcome signIn(Activity activity) {
        final Outcome outcome = new Outcome();
        SimpleSinaOauth.getInstance.oauthAndGetUserInfo(activity, new SimpleSinaOauth.SinaOauthAndGetUserInfoAsyncResponseListener() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onSuccess(Oauth2AccessToken accessToken, SimpleSinaUserInfo userInfo) {
                outcome.token = accessToken;
            }

            @Override
            public void onFailure(String errorMessage) {
                outcome.failure = errorMessage;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onEnd() {
                outcome.ended = true;
            }
        });
        // Blocks until onEnd has run; onBegin and onCancel are not recorded.
        Wait.until(() -> outcome.ended);
        return outcome;
    }
}
