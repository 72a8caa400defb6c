package cn.dranovel.simple_network_engine.core.net;

public interface IGetCookie {
    /**
     * @return 所有已保存 cookie 的 "name=value;" 文本
     */
    String getCookie();
}
