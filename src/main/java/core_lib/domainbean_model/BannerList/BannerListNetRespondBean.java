package core_lib.domainbean_model.BannerList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图片列表. BannerListCacheHelper 将其写入磁盘, 所以必须可序列化.
 */
public class BannerListNetRespondBean implements Serializable {
    private List<HZTBanner> list = new ArrayList<>();

    /**
     * Never returns null: a null list from the response is replaced by an empty one.
     */
    public List<HZTBanner> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public String toString() {
        return "BannerListNetRespondBean{" +
                "list=" + list +
                '}';
    }
}
