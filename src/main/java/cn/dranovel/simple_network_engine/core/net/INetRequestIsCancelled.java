/*
 * Lets network callbacks ask whether their request was cancelled.
 */
package cn.dranovel.simple_network_engine.core.net;

public interface INetRequestIsCancelled {
    boolean isCancelled();
}
