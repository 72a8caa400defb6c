/*
 * Static helpers for the Sina share code: parsing the image-upload response into an
 * UploadFileInfoFromServer, and checking whether the Weibo app package is installed.
 */
package cn.belriria.share.sina_send_weibo.toolutils;

import android.text.TextUtils;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;

import org.json.JSONObject;

/**
 * @description 工具类.
 */
public final class ToolsForThisProject {
    /**
     * Throwing keeps even reflective construction from producing an instance.
     */
    private ToolsForThisProject() {
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }

    /** 日志TAG */
    public static final String TAG = "ToolsForThisProject";

    /**
     * 从上传返回的 responseBody 中, 获取文件ID 和服务器的绝对路径.
     *
     * @param responseBody 服务器返回值 {"pic_id": "", "original_pic": ""}
     * @return 上传文件在服务器上的信息
     * @throws Exception 服务器返回的数据无效时抛出
     */
    public static UploadFileInfoFromServer getUploadFileInfoFromServerResponseBody(String responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody);

        // getString throws when pic_id is missing, and an empty value is rejected explicitly, so
        // either way the caller sees an exception.
        String pic_id = jsonObject.getString("pic_id");
        if (TextUtils.isEmpty(pic_id)) {
            throw new Exception("服务器没有返回有效的 _id.");
        }

        // original_pic is optional; without it the returned path stays empty.
        String absolute_path = "";
        if (jsonObject.has("original_pic")) {
            absolute_path = jsonObject.getString("original_pic");
        }

        return new UploadFileInfoFromServer(pic_id, absolute_path);
    }

    public static boolean isInstalledSinaWeibo() {
        return OtherTools.hasApp("com.sina.weibo");
    }

}
