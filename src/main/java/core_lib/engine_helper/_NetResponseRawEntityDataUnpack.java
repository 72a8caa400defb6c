/*
 * Parses the raw response body text into a JSONObject, the protocol object that the later validity
 * and data extraction steps expect.
 */
package core_lib.engine_helper;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.INetResponseRawEntityDataUnpack;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import org.json.JSONObject;

/**
 * 将网络请求结束的实体内容解包为服务端返回的数据交互协议对象
 */
class _NetResponseRawEntityDataUnpack implements INetResponseRawEntityDataUnpack{

    @Override
    public Object unpackNetResponseRawEntityDataToDataExchangeProtocolObject(String netResponseRawEntityData) throws SimpleException {
        // 将服务端返回的实体内容解包为客户端可以使用的数据交互对象
        try{
            JSONObject serverResponseJsonObject = new JSONObject(netResponseRawEntityData);
            return serverResponseJsonObject;
        }catch (Exception e){
            // Any parse failure, such as a body that is a JSON array or plain text, becomes
            // Server_DataExchangeProtocolMismatch with that enum's message.
            throw new SimpleException(NetErrorCodeEnum.Server_DataExchangeProtocolMismatch.getCode(), NetErrorCodeEnum.Server_DataExchangeProtocolMismatch.getMessage());
        }
    }
}
