/*
 * Holds one face item: a kind fixed at construction plus three payload slots, a map, a collection
 * and an image URL, each filled through its setter. Nothing ties the kind to which slot is filled,
 * so callers must read the slot that matches getAppFaceEnum. toString prints all four fields.
 */
package core_lib.domainbean_model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * 动态表情,合入类
 */
public class AppFaceModel implements Serializable {

    /**
     * Assigned only by the constructor and has no setter, so the kind cannot change after
     * construction; it is null only if null was passed in.
     */
    private APPFaceEnum appFaceEnum;
    /**
     * Kept as a raw Map, and the collection below as a raw Collection, so Java serialization of
     * this object succeeds only if their contents are serializable too.
     */
    private Map gifBqmmMsgData;
    private Collection sicketBqmmMsgData;
    private String imImageUrl;

    public AppFaceModel(APPFaceEnum appFaceEnum) {
        this.appFaceEnum = appFaceEnum;
    }

    public APPFaceEnum getAppFaceEnum() {
        return appFaceEnum;
    }

    public Map getGifBqmmMsgData() {
        return gifBqmmMsgData;
    }

    public Collection getSicketBqmmMsgData() {
        return sicketBqmmMsgData;
    }

    public String getImImageUrl() {
        return imImageUrl;
    }

    public void setGifBqmmMsgData(Map gifBqmmMsgData) {
        this.gifBqmmMsgData = gifBqmmMsgData;
    }

    public void setSicketBqmmMsgData(Collection sicketBqmmMsgData) {
        this.sicketBqmmMsgData = sicketBqmmMsgData;
    }

    public void setImImageUrl(String imImageUrl) {
        this.imImageUrl = imImageUrl;
    }

    @Override public String toString() {
        return "AppFaceModel{" +
                "appFaceEnum=" + appFaceEnum +
                ", gifBqmmMsgData=" + gifBqmmMsgData +
                ", sicketBqmmMsgData=" + sicketBqmmMsgData +
                ", imImageUrl='" + imImageUrl + '\'' +
                '}';
    }

    /**
     * Each constant carries its own string key, returned by getKey. The three keys differ, so a
     * key can identify a constant, though no lookup from key is provided here.
     */
    public enum APPFaceEnum {
        BQMM_MSG_TYPE_GIF("webtype"), BQMM_MSG_TYPE_STICKER("facetype"), IMImage(
                "im_image");

        private String key;

        APPFaceEnum(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
