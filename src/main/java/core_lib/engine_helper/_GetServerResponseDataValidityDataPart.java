/*
 * Pulls the "data" member out of the server's JSON envelope so it can later be parsed into a
 * response bean.
 */
package core_lib.engine_helper;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.IGetServerResponseDataValidityData;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从网络请求结束的结果数据中提取有效数据部分
 */
class _GetServerResponseDataValidityDataPart implements IGetServerResponseDataValidityData {
    @Override
    public Object serverResponseDataValidityData(Object serverResponseData) throws SimpleException {
        if(serverResponseData instanceof org.json.JSONObject){
            org.json.JSONObject jsonObjectResponseData = (org.json.JSONObject)serverResponseData;

            Object dataValidityObject;
            try {
                // JSONObject.get throws when the key is absent, which is mapped to
                // Server_LostDataField; a JSON null value comes back as JSONObject.NULL instead of
                // throwing.
                dataValidityObject = jsonObjectResponseData.get("data");
            } catch (Exception e) {
                throw new SimpleException(NetErrorCodeEnum.Server_LostDataField.getCode(), NetErrorCodeEnum.Server_LostDataField.getMessage());
            }
            // An array payload is replaced by an empty JSONObject, so a response like {"data":[]}
            // parses into a bean with default fields.
            return dataValidityObject instanceof JSONArray ? new JSONObject() : dataValidityObject;
        }else{
            throw new SimpleException(NetErrorCodeEnum.Client_NetResponseDataTypeDifferent.getCode(), NetErrorCodeEnum.Client_NetResponseDataTypeDifferent.getMessage());
        }
    }
}
