package cn.belriria.share.sina_weibo;

/**
 * 新浪微博 users/show 接口返回的用户信息, 由 Gson 从 JSON 创建.
 * SimpleSinaOauth 只保存和传递它, 没有读取其中的字段.
 */
public class SimpleSinaUserInfo {
}
