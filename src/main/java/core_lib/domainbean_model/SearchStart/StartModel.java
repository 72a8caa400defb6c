/*
 * One idol search result with a head image, a name and a Weibo UID. The fields default to empty
 * strings, so the getters return "" rather than null unless the fields are set otherwise. The
 * class is Serializable.
 */
package core_lib.domainbean_model.SearchStart;

import java.io.Serializable;

public class StartModel implements Serializable{
    private String headImg = "";
    private String name = "";
    private String weiboUid = "";

    public String getHeadImg() {
        return headImg;
    }
    public String getName() {
        return name;
    }
    public String getWeiboUid() {
        return weiboUid;
    }

    @Override
    public String toString() {
        return "StartModel{" +
                "headImg='" + headImg + '\'' +
                ", name='" + name + '\'' +
                ", weiboUid='" + weiboUid + '\'' +
                '}';
    }
}
