/*
 * Immutable pair of code and message, handed to request listeners on failure; toString gives both
 * for logs.
 */
package cn.dranovel.simple_network_engine.other;

/**
 * 错误信息: 服务器返回的错误码(原样透传) 或 NetErrorCodeEnum 中的客户端错误码, 以及错误描述.
 */
public class ErrorBean {
    private final int code;
    private final String msg;

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ErrorBean{code=" + code + ", msg='" + msg + "'}";
    }
}
