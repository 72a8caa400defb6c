/*
 * Turns a SubmitBroadcastNetRequestBean into a POST for the network engine, picking the edit or
 * add path by whether a broadcast ID is set. parameters first validates the bean, throwing an
 * Exception at the first failed check before any map is built, then fills form fields,
 * URL-encoding the text and formatting dates as yyyy/MM/dd HH:mm. The reply decodes straight into
 * BroadcastModel, and netRespondBeanComplement then copies in the type, parses images early and
 * supplies the logged-in user as publisher when the server sent none.
 */
package core_lib.domainbean_model.SubmitBroadcast;

import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SubmitBroadcastDomainBeanHelper extends BaseDomainBeanHelper<SubmitBroadcastNetRequestBean, BroadcastModel> {

    @Override
    public String path(SubmitBroadcastNetRequestBean netRequestBean) {

        // Edit mode rests only on a non-empty broadcast ID in the request bean.
        if (netRequestBean.isEditBroadcast()) {
            return "tribe/post/editpost";
        } else {
            return "tribe/post/addpost";
        }

    }

    @Override
    public String method(SubmitBroadcastNetRequestBean netRequestBean) {
        return "POST";
    }

    /**
     * Makes the engine decode the reply directly into BroadcastModel.
     */
    @Override
    public Class<BroadcastModel> netRespondBeanClass() throws Exception {
        return BroadcastModel.class;
    }

    @Override
    public Map<String, String> parameters(SubmitBroadcastNetRequestBean netRequestBean) throws Exception {

        // Checks run in order and stop at the first failure: null type, empty title for any type
        // but Distilled, neither text nor images, or an edit without an ID.
        if (netRequestBean.getType() == null) {
            throw new Exception("广播类型 type 不能为空");
        }
        if (netRequestBean.getType() != GlobalConstant.BroadcastTypeEnum.Distilled) {
            if (TextUtils.isEmpty(netRequestBean.getTitle())) {
                throw new Exception("广播标题 title 不能为空");
            }
        }

        if (TextUtils.isEmpty(netRequestBean.getContent()) && TextUtils.isEmpty(netRequestBean.getImages())) {
            throw new Exception("广播内容(文本 or 图片)不能为空.");
        }
        if (netRequestBean.isEditBroadcast()) {
            if (TextUtils.isEmpty(netRequestBean.getBroadcastId())) {
                throw new Exception("广播标题 broadcastId 不能为空");
            }
        }

        Map<String, String> parametersMap = new HashMap<>();
        // Edits send the post id plus userID; new posts send the current user as ownerID instead.
        if (netRequestBean.isEditBroadcast()) {
            parametersMap.put("id", netRequestBean.getBroadcastId());
            parametersMap.put("userID", LoginManageSingleton.getInstance.getUserId());
        } else {
            parametersMap.put("ownerID", LoginManageSingleton.getInstance.getUserId());
        }

        // Sends the enum's numeric code; the null check above keeps this line from failing.
        parametersMap.put("type", "" + netRequestBean.getType().getCode());

        // Put even when null, since a HashMap accepts null values.
        parametersMap.put("tribeID", netRequestBean.getTribeID());

        if (!TextUtils.isEmpty(netRequestBean.getTribeName())) {
            parametersMap.put("tribeName", netRequestBean.getTribeName());
        }

        //name	标题
        parametersMap.put("name", netRequestBean.getTitle());

        //contents	内容
        if (!TextUtils.isEmpty(netRequestBean.getContent())) {
            // Only the content is URL-encoded as UTF-8, so spaces become + and non-ASCII text
            // becomes %XX escapes; the other fields go in unchanged.
            parametersMap.put("contents", URLEncoder.encode(netRequestBean.getContent(), "UTF-8"));
        }

        //number	任务人数
        //就算是0，也会上传
        parametersMap.put("number", "" + netRequestBean.getTaskMemberCount());

        //endTime	结束时间，yyyy/MM/dd HH:mm
        if (netRequestBean.getTaskEndTime() != null) {
            // Android DateFormat renders the millis in the device's default time zone to the
            // minute, dropping seconds.
            parametersMap.put("endTime", DateFormat.format("yyyy/MM/dd HH:mm", netRequestBean.getTaskEndTime().getTime()).toString());
        }

        // A delay time makes the post Timing and sends the time as timing; without one the state
        // is Now and no timing key is sent.
        if (netRequestBean.getDelayTime() != null) {
            parametersMap.put("state", "" + GlobalConstant.SubmitBroadcastTimingTypeEnum.Timing.getCode());
            parametersMap.put("timing", DateFormat.format("yyyy/MM/dd HH:mm", netRequestBean.getDelayTime().getTime()).toString());
        } else {
            parametersMap.put("state", "" + GlobalConstant.SubmitBroadcastTimingTypeEnum.Now.getCode());
        }

        //pic	图片列表
        if (!TextUtils.isEmpty(netRequestBean.getImages())) {
            parametersMap.put("pic", netRequestBean.getImages());
        }

        if (netRequestBean.getReceiverTypeEnum() != null) {
            parametersMap.put("broadcastType", "" + netRequestBean.getReceiverTypeEnum().getCode());
        }

        //synsWeibo	string	N	分享微博的类型
        parametersMap.put("synsWeibo", "" + netRequestBean.getSynsWeibo());

        //accessToken	string	N	微博令牌
        if (!TextUtils.isEmpty(netRequestBean.getAccessToken())) {
            parametersMap.put("accessToken", "" + netRequestBean.getAccessToken());
        }

        //urgent	是否紧急（0:不紧急 1：紧急）
        parametersMap.put("urgent", "" + netRequestBean.getUrgent());

        // Team IDs are joined with commas, so a list of a and b becomes "a,b"; a null or empty
        // list sends no teamID key.
        if (!(netRequestBean.getTeamIDs() == null || netRequestBean.getTeamIDs().isEmpty())) {
            parametersMap.put("teamID", TextUtils.join(",", netRequestBean.getTeamIDs()));
        }

        return parametersMap;

    }


    @Override
    public void netRespondBeanComplement(SubmitBroadcastNetRequestBean netRequestBean, BroadcastModel respondBean) {

        // Overwrites whatever type was decoded with the type the request used.
        respondBean.setType(netRequestBean.getType());
        // 预先解析图片列表
        respondBean.getImages();

        // When the server leaves out the publisher, the current login's bean is used, so isValid's
        // publisher checks can pass.
        if (respondBean.getPublisherInfo() == null) {
            respondBean.setPublisherInfo(LoginManageSingleton.getInstance.getLatestLoginNetRespondBean());
        }

    }

}
