/*
 * Builds the extra HTTP headers for a request: a deviceInfo header holding a JSON snapshot of OS,
 * device, app build, channel and screen data, plus a tribeToken header for signed-in users who are
 * not guests. The map is rebuilt on every call, so it follows the current login state.
 */
package core_lib.engine_helper;

import android.os.Build;
import android.text.TextUtils;

import cn.dranovel.other.utils.ApplicationSingleton;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleUniqueIdentifierSingleton;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.ICustomHttpHeaders;

import com.google.gson.Gson;

import core_lib.app_config.MyAppConfigManage;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义请求头
 */
class _CustomHttpHeaders implements ICustomHttpHeaders {

    @Override
    public Map<String, String> customHttpHeaders() {

        Map<String, String> customHttpHeadersMap = new HashMap<>();

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setSysVersion(Build.VERSION.RELEASE);
        deviceInfo.setDeviceId(SimpleUniqueIdentifierSingleton.getDeviceUniqueIdentifierString(ApplicationSingleton.getInstance.getApplication()));
        deviceInfo.setDeviceType("Android");
        deviceInfo.setDeviceModel(Build.MODEL);
        deviceInfo.setAppVersionName(MyAppConfigManage.getInstance.getAppConfig().getAppVersionName());
        deviceInfo.setAppVersionCode(MyAppConfigManage.getInstance.getAppConfig().getAppVersionCode()+"");
        deviceInfo.setChannel(MyAppConfigManage.getInstance.getAppConfig().getChannel());
        // Concatenating with an empty string turns the number into text, e.g. a screen width of
        // 1080 becomes "1080" in the JSON.
        deviceInfo.setScreenWidthPixels(OtherTools.getScreenWidthPixels() + "");
        deviceInfo.setScreenHeightPixels(OtherTools.getScreenHeightPixels() + "");
        deviceInfo.setScreenDensity(ApplicationSingleton.getInstance.getApplication().getApplicationContext().getResources().getDisplayMetrics().densityDpi + "");
        // An empty or missing push client id leaves that field unset.
        if (!TextUtils.isEmpty(LoginManageSingleton.getInstance.getPushClientId())) {
            deviceInfo.setPushClientId(LoginManageSingleton.getInstance.getPushClientId());
        }

        Gson gson = new Gson();
        String deviceInfoJsonString = gson.toJson(deviceInfo);
        customHttpHeadersMap.put("deviceInfo", deviceInfoJsonString);
        // The token header is added only when a user is logged in and that user is not a Guest;
        // guests and logged-out sessions send just deviceInfo.
        if(LoginManageSingleton.getInstance.isHasLoginUser() && LoginManageSingleton.getInstance.getUserTypeEnum()!= GlobalConstant.UserTypeEnum.Guest){
            customHttpHeadersMap.put("tribeToken", LoginManageSingleton.getInstance.getTribeToken());
        }

        return customHttpHeadersMap;
    }

}
