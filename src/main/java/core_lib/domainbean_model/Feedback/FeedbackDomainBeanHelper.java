/*
 * Builds the POST feedback request. parameters() requires text, images or both, sends the text
 * when present and joins the images' server ids into one comma-separated value. path() names the
 * endpoint.
 */
package core_lib.domainbean_model.Feedback;

import android.text.TextUtils;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈信息
 */
public final class FeedbackDomainBeanHelper extends BaseDomainBeanHelper<FeedbackNetRequestBean,FeedbackNetRespondBean>{

    @Override
    public Map<String, String> parameters(FeedbackNetRequestBean domainBean) throws Exception {
        // getImageList() is read without a null check, so the bean must hold a list, which may be
        // empty.
        if(TextUtils.isEmpty(domainBean.getText()) && domainBean.getImageList().size()<=0){
            throw new Exception("text 和 imageList 不能同时为空!");
        }
        Map<String,String> map = new HashMap<>();
        if(!TextUtils.isEmpty(domainBean.getText())){
            map.put("text", domainBean.getText());
        }

        // Each LocalPhoto contributes the id from getPhotoIdFromServer(); two photos with ids "a"
        // and "b" give imageList "a,b".
        List<String> imageList = new ArrayList<>(domainBean.getImageList().size());
        for(LocalPhoto photo:domainBean.getImageList()){
            imageList.add(photo.getPhotoIdFromServer());
        }

        if(imageList.size()>0){
            map.put("imageList", TextUtils.join(",",imageList));
        }

        return map;
    }

    @Override
    public String method(FeedbackNetRequestBean domainBean) {
        return "POST";
    }

    @Override
    public String path(FeedbackNetRequestBean domainBean) {
        return "feedback";
    }
}
