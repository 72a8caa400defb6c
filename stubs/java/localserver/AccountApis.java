/* Part of the local server replacement (not the app's server): accounts (SMS code login and registration,
 * third-party login and bindings, tokens, auto-login, logout), profile and settings, server time. */
package localserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.Req.ApiError;
import localserver.Store.User;

class AccountApis {
    static void mount(LocalServer s) {
        Store st = s.store;
        s.api("tribe/user/getsystemtime", r -> Store.map("systemTime", System.currentTimeMillis()));
        s.api("tribe/user/messagecode", r -> {
            String phone = r.need("phone");
            String code = st.randomDigits(6);
            st.smsCodes.put(phone, code);
            // The code is only written to the server log here and never sent by SMS as the app's
            // server would, so tests read it back through LocalServer.lastSmsCode.
            LocalServer.log("SMS code for " + phone + ": " + code);
            return null;
        });
        // register / log in by SMS code; the old password login shares the path
        s.api("tribe/user/stepone", r -> {
            String phone = r.need("phone");
            User u = st.userByPhone(phone);
            if (r.params.containsKey("password")) {
                if (!r.opt("password").equals(registered(st, phone).password)) {
                    throw new ApiError(300007, "密码错误");
                }
            } else {
                checkCode(st, phone, r);
                if (u == null) {
                    u = newUser(st);
                    u.phone = phone;
                    u.countryCode = r.opt("countryCode");
                }
            }
            return login(st, u);
        });
        // completes a new user's profile (after the SMS code or a third-party login)
        s.api("tribe/user/steptwo", r -> {
            String phone = r.need("phone");
            checkCode(st, phone, r);
            User u = registered(st, phone);
            // the app leaves out a name or gender equal to its current session's
            if (r.params.containsKey("nickName") && r.opt("nickName").trim().isEmpty()) {
                throw new ApiError(300006, "昵称不可用");
            }
            u.nickName = r.params.containsKey("nickName") ? r.opt("nickName").trim()
                    : u.nickName.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : u.nickName;
            u.gender = r.num("userGender", u.gender);
            u.state = 2;
            u.updateTime = System.currentTimeMillis();
            return login(st, u);
        });
        s.api("resetpassword", r -> {
            String phone = r.need("phone");
            checkCode(st, phone, r);
            User u = registered(st, phone);
            u.password = r.need("newpassword");
            return Store.map("userInfo", login(st, u));
        });
        // third-party login; with phone + verifcode it binds the phone to the third-party account
        s.api("tribe/user/newbinduser", r -> {
            String comeFrom = r.need("comeFrom"), uid = r.need("uid");
            User u = byBinding(st, comeFrom, uid);
            if (r.params.containsKey("verifcode")) {
                String phone = r.need("phone");
                checkCode(st, phone, r);
                User owner = st.userByPhone(phone);
                if (owner == null) {
                    if (u == null) {
                        u = bindNew(st, r, comeFrom, uid);
                    }
                    u.phone = phone;
                    u.countryCode = r.opt("countryCode");
                    u.state = 1;
                } else {
                    if (u != null && u != owner) {
                        st.users.remove(u.id);
                    }
                    owner.binds.put(comeFrom, new String[]{uid, r.opt("name")});
                    u = owner;
                }
            } else if (u == null) {
                u = bindNew(st, r, comeFrom, uid);
            }
            return login(st, u);
        });
        s.api("tribe/user/newautologin", r -> {
            User u = st.user(r.need("userID"));
            if (!r.need("token").equals(u.token)) {
                throw new ApiError(ApiError.UNAUTHORIZED, "未授权访问");
            }
            if (r.viewer() != null && r.viewer() != u) {
                throw new ApiError(ApiError.UNAUTHORIZED, "未授权访问");
            }
            // a refresh renews the running session: the app's requests still under way keep their tribeToken
            if (u.tribeToken != null && u.state != 100) {
                u.expireTime = System.currentTimeMillis() + 7 * Store.DAY;
                return Store.userInfo(u);
            }
            return login(st, u);
        });
        s.api("logout", r -> {
            User me = r.me();
            st.sessions.remove(me.tribeToken);
            me.tribeToken = null;
            return null;
        });
        s.api("tribe/user/updateuserinfo", r -> {
            User u = r.me();
            u.nickName = r.params.getOrDefault("nickName", u.nickName);
            u.icon = r.params.getOrDefault("userIcon", u.icon);
            u.gender = r.num("userGender", u.gender);
            u.countryCode = r.params.getOrDefault("countryCode", u.countryCode);
            u.updateTime = System.currentTimeMillis();
            return Store.userInfo(u);
        });
        s.api("tribe/user/bindaccount", r -> {
            User u = r.me();
            String comeFrom = r.need("comeFrom"), uid = r.need("uid");
            User other = byBinding(st, comeFrom, uid);
            if (other != null && other != u) {
                throw new ApiError(0, "该账号已绑定其他用户");
            }
            u.binds.put(comeFrom, new String[]{uid, r.opt("name")});
            return null;
        });
        s.api("tribe/user/undouser", r -> {
            String[] b = r.me().binds.get(r.need("comeFrom"));
            if (b == null || !b[0].equals(r.need("uid"))) {
                throw new ApiError(ApiError.NOT_FOUND, "未绑定该账号");
            }
            r.me().binds.remove(r.need("comeFrom"));
            return null;
        });
        s.api("tribe/user/binduserlist", r -> {
            User u = r.params.containsKey("userID") ? st.user(r.opt("userID")) : r.me();
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String[]> b : u.binds.entrySet()) {
                list.add(Store.map("uid", b.getValue()[0], "name", b.getValue()[1], "comeFrom", b.getKey()));
            }
            return Store.map("bindList", list, "userInfo", u == r.me() ? Store.userInfo(u) : Store.userInfoPublic(u));
        });
        s.api("tribe/user/systemnewmsg", r -> {
            r.me().systemMsg = r.num("systemMsg", 1);
            return null;
        });
        s.api("tribe/user/systemnewpush", r -> {
            r.me().systemPush = r.num("systemPush", 1);
            return null;
        });
        s.api("userpushsettings", r -> {
            r.me().systemPush = "true".equals(r.opt("isPushNoticeOpen")) ? 1 : 0;
            return null;
        });
        s.api("tribe/user/updategetui", r -> {
            r.me().pushClientId = r.need("pushClientID");
            return null;
        });
        s.api("tribe/getui/getnotify", r -> Store.listOf("list", Store.page(r.me().notices, r)));
    }

    static void checkCode(Store st, String phone, Req r) {
        String code = st.smsCodes.get(phone);
        if (code == null || !code.equals(r.opt("verifcode"))) {
            throw new ApiError(ApiError.BAD_CODE, "验证码错误");
        }
    }

    static User registered(Store st, String phone) {
        User u = st.userByPhone(phone);
        if (u == null) {
            throw new ApiError(300005, "手机号未注册");
        }
        return u;
    }

    static User newUser(Store st) {
        User u = new User();
        u.id = st.newId();
        u.updateTime = System.currentTimeMillis();
        st.users.put(u.id, u);
        st.notice(u, "欢迎加入!");
        return u;
    }

    /** A user made from a third-party account that has no phone yet (NewUser). */
    static User bindNew(Store st, Req r, String comeFrom, String uid) {
        User u = newUser(st);
        u.state = 3;
        u.nickName = r.opt("name");
        u.icon = r.opt("iconurl");
        u.gender = "女".equals(r.opt("unionGender")) ? 2 : "男".equals(r.opt("unionGender")) ? 1 : 0;
        u.binds.put(comeFrom, new String[]{uid, r.opt("name")});
        return u;
    }

    static User byBinding(Store st, String comeFrom, String uid) {
        for (User u : st.users.values()) {
            String[] b = u.binds.get(comeFrom);
            if (b != null && b[0].equals(uid)) {
                return u;
            }
        }
        return null;
    }

    static Map<String, Object> login(Store st, User u) {
        if (u.state == 100) {
            throw new ApiError(ApiError.UNAUTHORIZED, "账号已被禁用");
        }
        st.login(u);
        return Store.userInfo(u);
    }
}
