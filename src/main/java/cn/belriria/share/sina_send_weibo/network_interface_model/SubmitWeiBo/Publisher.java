package cn.belriria.share.sina_send_weibo.network_interface_model.SubmitWeiBo;

/**
 * 发布微博的用户 (响应中的 user 字段), 由 Gson 从 JSON 创建. 目前没有代码读取其中的字段.
 */
public class Publisher {
}
