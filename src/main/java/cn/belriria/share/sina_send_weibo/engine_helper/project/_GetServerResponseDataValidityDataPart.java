/*
 * Extracts the usable payload from unpacked response data, which here is the whole JSONObject
 * returned unchanged. Anything else, including null because instanceof is false for null, raises a
 * SimpleException with the client data-type-mismatch code and message.
 */
package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.IGetServerResponseDataValidityData;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import org.json.JSONObject;

class _GetServerResponseDataValidityDataPart implements IGetServerResponseDataValidityData {

    @Override
    public Object serverResponseDataValidityData(Object data) throws SimpleException {
        if (!(data instanceof JSONObject)) {
            throw new SimpleException(NetErrorCodeEnum
                    .Client_NetResponseDataTypeDifferent
                    .getCode(), NetErrorCodeEnum
                    .Client_NetResponseDataTypeDifferent.getMessage());
        }
        return data;
    }
}
