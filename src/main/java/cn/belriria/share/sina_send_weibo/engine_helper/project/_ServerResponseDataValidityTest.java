/*
 * Checks unpacked response data before use by requiring a JSONObject, rejecting null or any other
 * type with the client data-type-mismatch SimpleException. The url argument is not consulted, and
 * the check matches the one in the payload-extraction helper, so both stages fail the same way.
 */
package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.IServerResponseDataValidityTest;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import org.json.JSONObject;

public final class _ServerResponseDataValidityTest implements IServerResponseDataValidityTest {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void serverResponseDataValidityTest(Object data, String url) throws SimpleException {
        if (!(data instanceof JSONObject)) {
            throw new SimpleException(NetErrorCodeEnum
                    .Client_NetResponseDataTypeDifferent
                    .getCode(), NetErrorCodeEnum
                    .Client_NetResponseDataTypeDifferent.getMessage());
        }
    }
}
