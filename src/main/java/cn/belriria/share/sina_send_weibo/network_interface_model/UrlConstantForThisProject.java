/*
 * Holds the absolute Weibo endpoint URLs as constants, and the private constructor blocks
 * instantiation. Each URL begins with the host that the URL-splicing helper replaces with the
 * configured API host.
 */
package cn.belriria.share.sina_send_weibo.network_interface_model;

public final class UrlConstantForThisProject {

    private UrlConstantForThisProject() {

    }

    //////////////////////网络请求路径全部放在这里/////////////////////////////////

    public final static String SpecialPath_weibo_send_text = "https://api.weibo.com/2/statuses/update.json";
    public final static String SpecialPath_weibo_send_text_and_images = "https://api.weibo.com/2/statuses/upload_url_text.json";
    public final static String SpecialPath_weibo_updaload_pic = "https://api.weibo.com/2/statuses/upload_pic.json";

}
