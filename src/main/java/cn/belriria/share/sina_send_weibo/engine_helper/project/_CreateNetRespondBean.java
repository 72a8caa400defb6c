/*
 * Builds a typed response bean from already-unpacked JSON data by turning it back into text and
 * reading that text with Gson into the requested class. Any failure, including a Gson parse error
 * or a null data argument, is logged and rethrown as a SimpleException carrying the client
 * bean-creation error code and the original message.
 */
package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.belriria.share.sina_send_weibo.network_interface_model.DomainBeanGsonTypeAdapterFactory;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.IParseNetResponseDataToNetRespondBean;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class _CreateNetRespondBean implements IParseNetResponseDataToNetRespondBean {
    private final String TAG = getClass().getSimpleName();

    @Override
    public <NetRespondBean> NetRespondBean parseNetResponseDataToNetRespondBean(Object data, Class<?> cls) throws SimpleException {
        NetRespondBean netRespondBean = null;

        try {
            // A fresh Gson is built on each call; the registered factory returns null for every
            // type, so Gson falls back to its built-in reflective adapters.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new DomainBeanGsonTypeAdapterFactory());
            Gson gson = gsonBuilder.create();
            netRespondBean = (NetRespondBean) gson.fromJson(data.toString(), cls);
        } catch (Exception e) {
            DebugLog.e(TAG, "警报!警报!警报!       从JSON反射 NetRespondBean 失败, 原因 = " + e.getLocalizedMessage());
            throw new SimpleException(NetErrorCodeEnum
                    .Client_CreateNetRespondBeanFailure
                    .getCode(),
                    e
                            .getLocalizedMessage());
        }
        return netRespondBean;
    }
}
