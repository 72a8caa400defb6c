/*
 * Lets a request handle drop what it references once the request ends.
 */
package cn.dranovel.simple_network_engine.core.net;

public interface INetRequestHandleClear {
    /**
     * 请求结束后释放句柄持有的引用.
     */
    void clear();
}
