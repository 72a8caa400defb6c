/*
 * Turns a post request into POST fields for the path "submitactivity". parameters() first checks
 * topicId, topicName and topicType. It then checks content for the type: Normal needs text or at
 * least one image, and Audio needs an uploaded audio ID. The switch adds text and image IDs for
 * Normal and Activity posts, or the audio ID, spectrum and length for Audio posts.
 */
package core_lib.domainbean_model.SubmitPosts;

import android.text.TextUtils;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.global_data_cache.GlobalConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SubmitPostsDomainBeanHelper extends BaseDomainBeanHelper<SubmitPostsNetRequestBean, SubmitPostsNetRespondBean> {

    @Override
    public Map<String, String> parameters(SubmitPostsNetRequestBean bean) throws Exception {
        if (TextUtils.isEmpty(bean.getTopicId())){
            throw new Exception("topicId 不能为空!");
        }

        if (TextUtils.isEmpty(bean.getTopicName())){
            throw new Exception("topicName 不能为空!");
        }

        // This null check has to come before the switch, since switching on a null enum throws
        // NullPointerException.
        if (bean.getTopicType() == null){
            throw new Exception("topicType 不能为空!");
        }

        if (bean.getTopicType() == GlobalConstant.TopicTypeEnum.Normal){
            // The image list is never null, because the bean's field is final and initialized.
            // Activity posts get no content check here.
            if (TextUtils.isEmpty(bean.getText()) && bean.getImageList().size() <= 0){
                throw new Exception("当要发送 图文帖子时, text和imageList 不能同时为空!");
            }
        }else if (bean.getTopicType() == GlobalConstant.TopicTypeEnum.Audio){
            if (TextUtils.isEmpty(bean.getAudioIdFromServer())){
                throw new Exception("当要发送 语音帖子时, audio 不能为空!");
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("topicId",bean.getTopicId());
        map.put("topicName",bean.getTopicName());
        // The topic type is sent as its code, converted to a string.
        map.put("topicType",bean.getTopicType().getCode() + "");

        // Normal and Activity share one branch. A type not named here adds only the three common
        // keys.
        switch (bean.getTopicType()){
            case Normal:
            case Activity:
                if (!TextUtils.isEmpty(bean.getText())){
                    map.put("text",bean.getText());
                }

                List<String> imageList = new ArrayList<>(bean.getImageList().size());
                for (LocalPhoto localPhoto : bean.getImageList()) {
                    final String photoIdFromServer = localPhoto.getPhotoIdFromServer();
                    // A photo with no server ID adds an empty string, so positions are kept. For
                    // example, photos with IDs a, none, c give "a,,c".
                    imageList.add(TextUtils.isEmpty(photoIdFromServer)? "" : photoIdFromServer);
                }
                if (imageList.size() > 0){
                    map.put("imageList", TextUtils.join(",",imageList));
                }
                break;
            case Audio:
                map.put("audio", bean.getAudioIdFromServer());

                // Each Double is joined by its toString, for example [0.5, 1.25] becomes
                // "0.5,1.25". An empty spectrum leaves out the key.
                if (bean.getAudioSpectrum().size() > 0) {
                    map.put("audioSpectrum", TextUtils.join(",", bean.getAudioSpectrum()));
                }

                // Always sent for Audio posts, and is "0" if it was never set.
                map.put("audioLength", bean.getAudioLength()+"");
                break;
        }

        return map;
    }

    @Override
    public String method(SubmitPostsNetRequestBean bean) {
        return "POST";
    }

    @Override
    public String path(SubmitPostsNetRequestBean bean) {
        return "submitactivity";
    }


}
