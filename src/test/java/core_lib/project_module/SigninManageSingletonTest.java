/*
 * Checks how the sign-in manager turns a sign-in answer into a state, from its flag and from
 * whether its time falls on the current calendar day.
 */
package core_lib.project_module;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core_lib.domainbean_model.Signin.SigninNetRespondBean;
import core_lib.global_data_cache.GlobalConstant.SigninStateEnum;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SigninManageSingletonTest {

    private static SigninNetRespondBean signin(boolean signed, long time) {
        return new Gson().fromJson("{\"isSigned\":" + signed + ",\"time\":" + time + "}", SigninNetRespondBean.class);
    }

    @Test
    public void aSignInCountsForItsCalendarDayOnly() {
        appStarted();
        SigninManageSingleton manager = SigninManageSingleton.getInstance();
        long now = System.currentTimeMillis();
        // Signed today yields RepeatSignin, and not signed today yields FirstSignin.
        manager.updateSinginInfo(signin(true, now));
        assertEquals(SigninStateEnum.RepeatSignin, manager.getSigninState());
        manager.updateSinginInfo(signin(false, now));
        assertEquals(SigninStateEnum.FirstSignin, manager.getSigninState());

        // A signed answer from 24 h earlier yields UnSignin and leaves no sign-in info.
        manager.updateSinginInfo(signin(true, now - 24L * 3600 * 1000));
        assertEquals(SigninStateEnum.UnSignin, manager.getSigninState());
        assertNull(manager.getSigninInfo());
        // clear resets the manager so its state doesn't carry into other tests.
        manager.clear();
    }
}
