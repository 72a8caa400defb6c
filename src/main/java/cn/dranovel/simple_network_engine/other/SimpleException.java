/*
 * Unchecked exception that carries a numeric code beside its message. The message also goes to
 * super, so getMessage and getMsg return the same text.
 */
package cn.dranovel.simple_network_engine.other;

/**
 * 带错误码的异常, 网络引擎把它转成 ErrorBean(code, msg).
 */
public class SimpleException extends RuntimeException {
    private final int code;
    private final String msg;

    public SimpleException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
