/* Stand-in for the NetEase IM SDK's NIMClient (not NetEase's code): the entry to the SDK's services, which
 * work against the IM side of the local server (see com.netease.nimlib.impl.ImClient). */
package com.netease.nimlib.sdk;

import com.netease.nimlib.impl.AuthImpl;
import com.netease.nimlib.impl.ChatRoomImpl;
import com.netease.nimlib.impl.ImClient;
import com.netease.nimlib.impl.MsgImpl;
import com.netease.nimlib.impl.OtherServices;
import com.netease.nimlib.impl.TeamImpl;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.settings.SettingsServiceObserver;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        AuthImpl auth = new AuthImpl();
        SERVICES.put(AuthService.class, auth);
        SERVICES.put(AuthServiceObserver.class, auth);
        MsgImpl msg = new MsgImpl();
        SERVICES.put(MsgService.class, msg);
        SERVICES.put(MsgServiceObserve.class, msg);
        TeamImpl team = new TeamImpl();
        SERVICES.put(TeamService.class, team);
        SERVICES.put(TeamServiceObserver.class, team);
        ChatRoomImpl chatRoom = new ChatRoomImpl();
        SERVICES.put(ChatRoomService.class, chatRoom);
        SERVICES.put(ChatRoomServiceObserver.class, chatRoom);
        OtherServices other = new OtherServices();
        SERVICES.put(FriendService.class, other);
        SERVICES.put(FriendServiceObserve.class, other);
        SERVICES.put(UserService.class, other);
        SERVICES.put(MiscService.class, other);
        SERVICES.put(SettingsServiceObserver.class, other);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(SERVICES.get(service));
    }

    public static StatusCode getStatus() {
        return ImClient.status();
    }

    /**
     * The stand-in shows no status-bar notices, so there is nothing to switch.
     */
    public static void toggleNotification(boolean on) {
    }

    /**
     * As toggleNotification: no status-bar notices to configure.
     */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
