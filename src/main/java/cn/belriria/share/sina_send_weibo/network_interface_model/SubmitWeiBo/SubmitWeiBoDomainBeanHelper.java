/*
 * Describes the Weibo post request for the network engine: which endpoint to call, which form
 * parameters to send and which HTTP method to use. The endpoint depends only on whether the
 * request carries images. parameters() validates the request and throws before any map is built.
 */
package cn.belriria.share.sina_send_weibo.network_interface_model.SubmitWeiBo;

import android.text.TextUtils;

import cn.belriria.share.sina_send_weibo.network_interface_model.UrlConstantForThisProject;
import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SubmitWeiBoDomainBeanHelper extends BaseDomainBeanHelper<SubmitWeiBoNetRequestBean, SubmitWeiBoNetRespondBean> {

    @Override
    public String path(SubmitWeiBoNetRequestBean requestBean) {
        // An empty image list selects the text-only update endpoint; one or more images select the
        // upload_url_text endpoint.
        return requestBean.getImageList().isEmpty() ? UrlConstantForThisProject.SpecialPath_weibo_send_text : UrlConstantForThisProject.SpecialPath_weibo_send_text_and_images;
    }

    @Override
    public Map<String, String> parameters(SubmitWeiBoNetRequestBean requestBean) throws Exception {

        if (TextUtils.isEmpty(requestBean.getAccessToken())) {
            throw new Exception("当要发送 图文帖子时, access_token 不能为空!");
        }

        if (TextUtils.isEmpty(requestBean.getAppKey())) {
            throw new Exception("当要发送 图文帖子时, appkey 不能为空!");
        }

        // Text alone, images alone or both are accepted; only a request with empty text and no
        // images is rejected.
        if (TextUtils.isEmpty(requestBean.getText()) && requestBean.getImageList().size() <= 0) {
            throw new Exception("当要发送 图文帖子时, text和imageList 不能同时为空!");
        }

        Map<String, String> mapParams = new HashMap<>();

        mapParams.put("access_token", requestBean.getAccessToken());

        //微博的可见性
        if (!TextUtils.isEmpty(requestBean.getVisible())) {
            mapParams.put("visible", requestBean.getVisible());
        }

        if (!TextUtils.isEmpty(requestBean.getText())) {
            mapParams.put("status", requestBean.getText());
        }

        if (requestBean.getImageList().size() > 0) {

            List<String> picIdList = new ArrayList<>(requestBean.getImageList().size());

            for (LocalPhoto localPhoto : requestBean.getImageList()) {
                // Photos without a server id keep their position as an empty entry, so ids "a",
                // none and "b" join to "a,,b" for pic_id.
                picIdList.add(TextUtils.isEmpty(localPhoto.getPhotoIdFromServer()) ? "" : localPhoto.getPhotoIdFromServer() );
            }

            if(picIdList.size() > 0){
                mapParams.put("pic_id", TextUtils.join(",", picIdList));
            }

        }

        return mapParams;
    }

    @Override
    public String method(SubmitWeiBoNetRequestBean requestBean) {
        return "POST";
    }
}
