/*
 * An IllegalArgumentException subtype, so the engine's argument errors can be told apart from
 * others.
 */
package cn.dranovel.simple_network_engine.other;

/**
 * 入参错误
 */
public class SimpleIllegalArgumentException extends IllegalArgumentException {
    public SimpleIllegalArgumentException(String message) {
        super(message);
    }
}
