/*
 * Covers account flows against the local server, reading each SMS code back with
 * server.lastSmsCode. The first test registers by phone, completes the profile, renews the session
 * with the IM token and ends it with logout. The second logs in through Weibo without a phone,
 * binds a phone, completes the profile, and then edits it, binds WeChat, unbinds Weibo and checks
 * the one binding left. Before the requests that need a logged-in user,
 * LoginManageSingleton.updateLoginUserInfo is given the newest login response.
 */
package core_lib.domainbean_model.Register;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import core_lib.domainbean_model.BindThirdPartyPlatform.BindThirdPartyPlatformNetRequestBean;
import core_lib.domainbean_model.CompletionUserinfo.CompletionUserInfoNetRequestBean;
import core_lib.domainbean_model.GetUserInfo.GetUserInfoNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.Logout.LogoutNetRequestBean;
import core_lib.domainbean_model.OauthLogin.OauthLoginNetRequestBean;
import core_lib.domainbean_model.UnbindThirdPartyPlatform.UnbindThirdPartyPlatformNetRequestBean;
import core_lib.domainbean_model.UpdateUserInfo.UpdateUserInfoNetRequestBean;
import core_lib.domainbean_model.UserBindList.UserBindListNetRequestBean;
import core_lib.domainbean_model.UserBindList.UserBindListNetRespondBean;
import core_lib.domainbean_model.VerificationCode.VerificationCodeNetRequestBean;
import core_lib.global_data_cache.GlobalConstant.GenderEnum;
import core_lib.global_data_cache.GlobalConstant.LoginTypeEnum;
import core_lib.global_data_cache.GlobalConstant.UserTypeEnum;
import core_lib.project_module.LoginManageSingleton;
import testsupport.LocalServerRule;
import testsupport.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void smsCodeRegistersThenAutoLoginExtendsTheSessionAndLogoutEndsIt() {
        String phone = "13900000001";
        Net.ok(new VerificationCodeNetRequestBean(phone, 1, "86"));
        String code = server.lastSmsCode(phone);
        // Picks a code certain to differ from the real one: "111111" if the sent code is "000000",
        // else "000000". Registering with it fails with 510004.
        assertEquals(510004, Net.error(new RegisterNetRequestBean(phone, code.equals("000000") ? "111111" : "000000", "86")));

        LoginNetRespondBean fresh = Net.ok(new RegisterNetRequestBean(phone, code, "86"));
        // The first successful register gives state NewRegister. Completing the profile with the
        // same phone and code turns the state to Normal, keeps the user ID and sets a future
        // expiry time.
        assertEquals(UserTypeEnum.NewRegister, fresh.getUserState());
        LoginNetRespondBean user = Net.ok(new CompletionUserInfoNetRequestBean(phone, code, "Alice", GenderEnum.Female, LoginTypeEnum.Phone, "86"));
        assertEquals(UserTypeEnum.Normal, user.getUserState());
        assertEquals(fresh.getUserID(), user.getUserID());
        assertTrue(user.getExpireTime() > System.currentTimeMillis());
        // The completed user is stored as the logged-in user before the info and logout requests.
        LoginManageSingleton.getInstance.updateLoginUserInfo(user);

        // A wrong token is refused with 520001. The real token returns the same tribe token and an
        // expiry no earlier than before.
        assertEquals(520001, Net.error(new GetUserInfoNetRequestBean(user.getUserID(), "not-the-im-token")));
        LoginNetRespondBean renewed = Net.ok(new GetUserInfoNetRequestBean(user.getUserID(), user.getToken()));
        assertEquals(user.getTribeToken(), renewed.getTribeToken());
        assertTrue(renewed.getExpireTime() >= user.getExpireTime());

        Net.ok(new LogoutNetRequestBean());
        // After logout, the bind list request fails with 520002.
        assertEquals(520002, Net.error(new UserBindListNetRequestBean(user.getUserID())));
    }

    @Test
    public void thirdPartyLoginBindsAPhoneAndTheProfileKeepsItsBindings() {
        Map<String, String> weibo = new HashMap<>();
        weibo.put("uid", "wb42");
        weibo.put("name", "Weibo Bob");
        weibo.put("gender", "男");
        // A Weibo login with uid, name and gender but no phone gives state NewUser.
        LoginNetRespondBean noPhone = Net.ok(OauthLoginNetRequestBean.oauthLogin(SHARE_MEDIA.SINA, weibo));
        assertEquals(UserTypeEnum.NewUser, noPhone.getUserState());

        String phone = "13900000002";
        Net.ok(new VerificationCodeNetRequestBean(phone, 1, "86"));
        String code = server.lastSmsCode(phone);
        // Binding a phone to the same Weibo profile gives NewRegister. Completing the profile then
        // keeps the user ID from the first OAuth login.
        LoginNetRespondBean bound = Net.ok(OauthLoginNetRequestBean.bindPhone(SHARE_MEDIA.SINA, weibo, phone, code, "86"));
        assertEquals(UserTypeEnum.NewRegister, bound.getUserState());
        LoginNetRespondBean user = Net.ok(new CompletionUserInfoNetRequestBean(phone, code, "Bob", GenderEnum.Male, LoginTypeEnum.SINA, "86"));
        assertEquals(noPhone.getUserID(), user.getUserID());
        LoginNetRespondBean again = Net.ok(OauthLoginNetRequestBean.oauthLogin(SHARE_MEDIA.SINA, weibo));
        // Once the profile is complete, the same Weibo login reports Normal.
        assertEquals(UserTypeEnum.Normal, again.getUserState());

        LoginManageSingleton.getInstance.updateLoginUserInfo(again);
        LoginNetRespondBean edited = Net.ok(new UpdateUserInfoNetRequestBean(user.getUserID(), phone, "Bobby", GenderEnum.Male, "http://icon", "86"));
        assertEquals("Bobby", edited.getNickName());
        Map<String, String> wechat = new HashMap<>();
        wechat.put("uid", "wx7");
        wechat.put("name", "Bob WX");
        // Binding WeChat and then unbinding Weibo by its uid "wb42" should leave one binding,
        // reported with comeFrom "wx".
        Net.ok(new BindThirdPartyPlatformNetRequestBean(user.getUserID(), SHARE_MEDIA.WEIXIN, wechat, phone));
        Net.ok(new UnbindThirdPartyPlatformNetRequestBean("wb42", SHARE_MEDIA.SINA));
        UserBindListNetRespondBean binds = Net.ok(new UserBindListNetRequestBean(user.getUserID()));
        assertEquals(1, binds.getBindList().size());
        assertEquals("wx", binds.getBindList().get(0).getComeFrom());
        // The bind list response also carries the edited nickname.
        assertEquals("Bobby", binds.getUserInfo().getNickName());
    }
}
