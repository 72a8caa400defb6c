/*
 * Turns the unpacked response data into a typed response bean with Gson, using the domain bean
 * type adapter factory, and reports any parse failure as a client error code.
 */
package core_lib.engine_helper;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.IParseNetResponseDataToNetRespondBean;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import core_lib.domainbean_model.DomainBeanGsonTypeAdapterFactory;

class _CreateNetRespondBean implements IParseNetResponseDataToNetRespondBean {
    private final String TAG = getClass().getSimpleName();
    @Override
    public <NetRespondBean> NetRespondBean parseNetResponseDataToNetRespondBean(Object netResponseData, Class<?> netRespondBeanClass) throws SimpleException {
        try{
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new DomainBeanGsonTypeAdapterFactory());
            Gson gson =  gsonBuilder.create();
            String jsonString = netResponseData.toString();
            // The data object is turned into text with toString, so a JSONObject becomes its JSON
            // text; the unchecked cast relies on netRespondBeanClass matching the caller's
            // expected type.
            return (NetRespondBean) gson.fromJson(jsonString, netRespondBeanClass);
        }catch (Exception e){
            DebugLog.e(TAG, "警报!警报!警报!       从JSON反射 NetRespondBean 失败, 原因 = " + e.getLocalizedMessage() );
            // Every exception, such as malformed JSON or a null input, is rethrown as
            // Client_CreateNetRespondBeanFailure carrying the original message.
            throw new SimpleException(NetErrorCodeEnum.Client_CreateNetRespondBeanFailure.getCode(), e.getLocalizedMessage());
        }
    }
}
