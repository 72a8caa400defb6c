/*
 * Captures one client log entry with app-version, device, channel and user details, and stamps the
 * local time once at construction. toJSONString flattens these values into a string map, adds a
 * fixed platform value, and serializes the map with Gson for the "data" field that
 * DebugLogDomainBeanHelper sends.
 */
package core_lib.domainbean_model.DebugLog;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DebugLogNetRequestBean {
    private final String debugLogType;//客户端埋点的分类
    private final String log;//日志内容
    private final String appVersionName;
    private final String appVersionCode;
    private final String deviceModel;
    private final String sysVersion;
    private final String channel;
    private final String logTime;//客户端本地时间 yyyy-MM-dd HH:mm:ss
    private final String userId;

    public DebugLogNetRequestBean(String debugLogType, String log, String appVersionName, String appVersionCode, String deviceModel, String sysVersion, String channel, String userId) {
        this.debugLogType = debugLogType;
        this.log = log;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.deviceModel = deviceModel;
        this.sysVersion = sysVersion;
        this.channel = channel;
        // The time is taken when the bean is created, not when it is sent, and HH gives a 24-hour
        // clock.
        this.logTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
        this.userId = userId;
    }

    public String toJSONString() throws Exception{
        Map<String, String> params = new HashMap<>();
        params.put("debugLogType", debugLogType);
        // A null or empty user id is sent as "" so the key always holds a string.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        params.put("appVersionName", appVersionName);
        params.put("appVersionCode", appVersionCode);
        params.put("deviceModel", deviceModel);
        params.put("sysVersion", sysVersion);
        params.put("channel", channel);
        params.put("logTime", logTime);
        params.put("platform", "android"); //写死的
        params.put("log", log);
        // The JSON keys follow HashMap iteration order, not the order in which they were put.
        return new Gson().toJson(params);
    }
}
