/*
 * A single-method contract for removing the stored cookies.
 */
package cn.dranovel.simple_network_engine.core.net;

public interface IClearCookie {
    void clearCookie();
}
