/*
 * Parses a raw response body into an org.json JSONObject. Only a body whose top level is a JSON
 * object succeeds; malformed text or a top-level array such as [1,2] makes the constructor throw
 * JSONException. That exception is replaced by a SimpleException with the server protocol-mismatch
 * code and message, dropping the parser's own detail.
 */
package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.INetResponseRawEntityDataUnpack;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import org.json.JSONException;
import org.json.JSONObject;

final class _NetResponseRawEntityDataUnpack implements INetResponseRawEntityDataUnpack {

    @Override
    public Object unpackNetResponseRawEntityDataToDataExchangeProtocolObject(String rawEntity) throws SimpleException {
        try {
            return new JSONObject(rawEntity);
        } catch (JSONException e) {
            throw new SimpleException(NetErrorCodeEnum
                    .Server_DataExchangeProtocolMismatch
                    .getCode(), NetErrorCodeEnum
                    .Server_DataExchangeProtocolMismatch
                    .getMessage());
        }
    }
}
