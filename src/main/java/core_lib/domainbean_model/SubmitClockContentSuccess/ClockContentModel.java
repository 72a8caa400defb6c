/*
 * A single clock-in content entry: who posted it, in which tribe and post, its text, and when it
 * was joined. The images arrive as one JSON string under the key "pic". getImages() parses that
 * string on first use and caches the list. Equality and hashing use id alone, so two entries with
 * the same id count as one in sets and maps.
 */
package core_lib.domainbean_model.SubmitClockContentSuccess;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import core_lib.domainbean_model.SubmitBroadcast.ImageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ClockContentModel implements Serializable {
    private String id;
    private String tribeID;
    private String postID;
    private String userID;
    private String nickName;
    private String userIcon;
    /**
     * The JSON key "pic" fills this field as raw JSON text of an image list. getImages() is the
     * only method that reads it as a list.
     */
    @SerializedName("pic")
    private String images;
    private String contents;
    private long joinTime;

    /**
     * A lazy cache for getImages(). Once set, it is never rebuilt, even if images changes later.
     */
    private List<ImageModel> imageModelList;

    public String getId() {
        return id;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getPostID() {
        return postID;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getContents() {
        return contents;
    }

    public long getJoinTime() {
        return joinTime;
    }

    /**
     * On the first call this parses images into a list of ImageModel. An empty string, a null
     * value or unparsable text gives an empty list, so callers never get null. Later calls return
     * the same cached list object.
     */
    public List<ImageModel> getImages() {
        if (imageModelList == null) {
            if (!TextUtils.isEmpty(images)) {
                try {
                    imageModelList = new Gson().fromJson(images, new TypeToken<List<ImageModel>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (imageModelList == null) {
                imageModelList = new ArrayList<>();
            }
        }
        return imageModelList;
    }

    @Override
    public String toString() {
        return "ClockContentModel{" +
                "id=" + id +
                ", tribeID=" + tribeID +
                ", postID=" + postID +
                ", userID=" + userID +
                ", nickName='" + nickName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", images='" + images + '\'' +
                ", contents='" + contents + '\'' +
                ", joinTime=" + joinTime +
                ", imageModelList=" + imageModelList +
                '}';
    }

    /**
     * Only id is compared. Two entries with id "7" but different contents are equal, and two
     * entries whose ids are both null are also equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ClockContentModel model = (ClockContentModel) object;
        return Objects.equals(id, model.id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, matching equals, so equal entries land in the same hash bucket.
        return Objects.hash(id);
    }
}
