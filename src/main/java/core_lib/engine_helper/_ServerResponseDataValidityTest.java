/*
 * Checks the parsed server JSON envelope before its data is used: it must carry a status, that
 * status must equal the success code, and a data member must be present. A failing status becomes
 * a SimpleException with the server's own code and msg, and the token-invalid status also posts a
 * TokenInvalidEvent.
 */
package core_lib.engine_helper;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.IServerResponseDataValidityTest;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import core_lib.event_bus.TokenInvalidEvent;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 服务器返回数据验证
 */
class _ServerResponseDataValidityTest implements IServerResponseDataValidityTest {
    private final String TAG = getClass().getSimpleName();
    @Override
    public void serverResponseDataValidityTest(Object serverResponseData, String url) throws SimpleException {
        if(serverResponseData instanceof org.json.JSONObject){
            org.json.JSONObject jsonObjectResponseData = (org.json.JSONObject)serverResponseData;
            if(!jsonObjectResponseData.has("status")){
                throw new SimpleException(NetErrorCodeEnum.Server_LostErrorCodeField.getCode(), NetErrorCodeEnum.Server_LostErrorCodeField.getMessage());
            }
            // optInt yields 0 for a non-numeric status, and optString yields an empty string when
            // msg is missing.
            int status = jsonObjectResponseData.optInt("status");
            String msg = jsonObjectResponseData.optString("msg");

            if (status != AppErrorCodeEnum.Server_Custom_Error_Success.getCode()) {
                if (status == AppErrorCodeEnum.Server_Custom_Error_TokenInvalid.getCode()) {

                    DebugLog.e(TAG, "用户自动登录token无效, 请重新登录.");
                    // 用户自动登录token无效, 有登录用户时才发出这个事件
                    if(LoginManageSingleton.getInstance.isHasLoginUser()) {
                        EventBus.getDefault().post(new TokenInvalidEvent());
                    }
                }
                // This also throws in the token-invalid case after the event, so callers still see
                // the failure.
                throw new SimpleException(status, msg);
            }

            // Presence is checked only after the status passes, so an error response without data
            // reports the status error rather than Server_LostDataField.
            if(!jsonObjectResponseData.has("data")){
                throw new SimpleException(NetErrorCodeEnum.Server_LostDataField.getCode(), NetErrorCodeEnum.Server_LostDataField.getMessage());
            }
        }else{
            throw new SimpleException(NetErrorCodeEnum.Client_NetResponseDataTypeDifferent.getCode(), NetErrorCodeEnum.Client_NetResponseDataTypeDifferent.getMessage());
        }
    }
}
