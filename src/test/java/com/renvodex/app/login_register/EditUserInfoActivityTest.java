/*
 * Exercises the account-wide profile editor under Robolectric against a local server. setUp logs a
 * user in, opens the editor with his current icon URL and finds the done button, all shared by
 * both tests. One test checks on a phone-sized screen that the name and gender stay inside the
 * window, then picks a picture, saves a padded nickname and male gender. It compares the login
 * cache and the server's copy with the editor's private userIcon field, read by reflection. The
 * other test checks that a blank nickname is refused with nothing changed, and that tapping the
 * avatar asks for the camera permission first.
 */
package com.renvodex.app.login_register;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvodex.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.UserBindList.UserBindListNetRequestBean;
import core_lib.domainbean_model.UserBindList.UserBindListNetRespondBean;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.pickPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * All three fields are set afresh in setUp before each test; done is the title bar's third
     * child, as in the tribe editor.
     */
    private LoginNetRespondBean me;
    private EditUserInfoActivity activity;
    private View done;

    @Before
    public void setUp() {
        appStarted();
        // The second argument becomes the nickname the editor shows, as the first assertion of the
        // save test expects.
        me = Net.login("13800002401", "编辑前的名字");
        activity = Robolectric.buildActivity(EditUserInfoActivity.class,
                EditUserInfoActivity.newIntent(RuntimeEnvironment.getApplication(), me.getUserIcon())).setup().get();
        done = ((ViewGroup) activity.findViewById(R.id.titlebar)).getChildAt(2);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void editMyNicknameGenderAndAvatar() throws Exception {
        EditText nickname = activity.findViewById(R.id.nickname_editText);
        assertEquals("编辑前的名字", nickname.getText().toString());
        // once the avatar has its picture, the name and the gender choices still lie within a phone's window
        Wait.until(() -> ((ImageView) activity.findViewById(R.id.user_head)).getDrawable() != null);
        // Measured after the picture arrives, so the checks below see the avatar at its loaded
        // size.
        layout(activity);
        assertInWindow(nickname);
        assertInWindow(activity.findViewById(R.id.user_gender_radioGroup));

        // Granted before the tap; without it the tap only asks for the permission, as the other
        // test shows, and pickPicture would have no chooser to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.user_head).performClick();
        pickPicture(activity);
        // The spaces around the name are there to check that the saved nickname is trimmed.
        nickname.setText(" 新名 ");
        activity.findViewById(R.id.male_radioButton).performClick();
        // Done is pressed only after the upload has stored a URL holding the user's ID followed by
        // a dash in the editor's field.
        Wait.until(() -> userIcon().contains("/avatar/" + me.getUserID() + "-"));
        done.performClick();
        Wait.until(activity::isFinishing);
        // The success toast is checked after finishing, so it must be the latest toast left by the
        // save.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // the login cache holds what the server saved
        assertEquals("新名", LoginManageSingleton.getInstance.getNickName());
        assertEquals(GlobalConstant.GenderEnum.Male, LoginManageSingleton.getInstance.getUserGender());
        // Both the cache and the server must hold the very URL the editor uploaded, not the icon
        // it was opened with.
        assertEquals(userIcon(), LoginManageSingleton.getInstance.getUserIcon());
        // The server's copy of the profile comes from the bind-list request's user info.
        LoginNetRespondBean onServer = Net.<UserBindListNetRespondBean>ok(new UserBindListNetRequestBean(me.getUserID())).getUserInfo();
        assertEquals("新名", onServer.getNickName());
        assertEquals(userIcon(), onServer.getUserIcon());
    }

    @Test
    public void aBlankNicknameIsRefusedAndTheAvatarWaitsForTheCameraPermission() {
        ((EditText) activity.findViewById(R.id.nickname_editText)).setText("  ");
        done.performClick();
        // A name of only spaces counts as blank; the editor stays open and the cached nickname
        // keeps its setUp value.
        assertEquals("用户信息要记得添全呦~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("编辑前的名字", LoginManageSingleton.getInstance.getNickName());

        activity.findViewById(R.id.user_head).performClick();
        // With no camera permission granted, the avatar tap requests it, and camera is the first
        // permission asked for.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // no picture sheet yet
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Passes when the view has a height and its bottom, its top in the window plus its height, is
     * within the decor view. For example, a top of 1500 px and a height of 120 px ends at 1620 px,
     * inside a 1920 px window. Only the vertical fit is checked.
     */
    private void assertInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("off the window: " + view, view.getHeight() > 0 && at[1] + view.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    /**
     * Reads the editor's private userIcon field by reflection; if the field is renamed or is not a
     * String, the test fails with an AssertionError or ClassCastException rather than a false
     * pass.
     */
    private String userIcon() {
        try {
            Field field = EditUserInfoActivity.class.getDeclaredField("userIcon");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
