/*
 * Holds one broadcast post decoded by Gson, with @SerializedName mapping server keys such as
 * "name", "contents" and "pic" onto fields here. isValid checks the minimum data a post needs,
 * getImages parses the raw "pic" JSON string into ImageModel objects on first call and caches
 * them, and several getters swap null for defaults. equals and hashCode rest on id alone. As an
 * IUpVoteObject it exposes the like count and flag, always with Post as target type.
 */
package core_lib.domainbean_model.SubmitBroadcast;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.upvote.IUpVoteObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BroadcastModel implements Serializable, IUpVoteObject {

   private String id = "";
   private GlobalConstant.BroadcastTypeEnum type;

   private String tribeID = "";
   private String tribeName = "";
   private String tribeImg = "";

   private String shareUrl = "";

   /**
    * The annotation string must match the server key; the field name itself plays no part in
    * decoding.
    */
   @SerializedName("name")
   private String title = "";

   @SerializedName("contents")
   private String content = "";

   //任务人数
   @SerializedName("number")
   private int taskMemberCount;

   /**
    * isValid rejects a Task post whose value is 0 or negative, as when endTime was missing.
    */
   @SerializedName("endTime")
   private long taskEndTime;//任务的结束时间

   @SerializedName("timing")
   private long delayPublishTime;//延迟发布时间

   /**
    * Raw JSON text of the image list; getImages parses it once and caches the result in
    * imageModelList.
    */
   @SerializedName("pic")
   private String images;

   /**
    * Holds TopBroadcastTypeEnum codes; isTop and setTop convert to and from a boolean.
    */
   private int top;
   /**
    * Only 1 reads as urgent in isUrgent; every other value is treated as not urgent.
    */
   private int urgent;
   private int haveRead;
   @SerializedName("addTime")
   private long publishTime;
   private int joinCount;
   @SerializedName("userList")
   private List<LoginNetRespondBean> joinUserList;
   @SerializedName("userInfo")
   private LoginNetRespondBean publisherInfo;

   /**
    * Holds a JoinTypeEnum code; isJoin and setJoin convert it to and from a boolean.
    */
   private int haveJoin;

   /**
    * Like count and flag from "laud" and "isLaud"; read and changed only through the IUpVoteObject
    * methods near the end.
    */
   @SerializedName("laud")
   private int upvoteNum;
   @SerializedName("isLaud")
   private boolean isUpvote;

   private long taskJoinTime;

   private GlobalConstant.SubmitBroadcastTimingTypeEnum state;

   private GlobalConstant.BroadcastReceiverTypeEnum broadcastReceiverType;

   //本地根据解析 images 字段得来
   private List<ImageModel> imageModelList;

   /**
    * Fails when the id is empty, the type is null, or the publisher or its user ID is missing;
    * Task posts also need a positive end time. For example, a Task post with taskEndTime 0 returns
    * false, while a non-task post with the same value passes.
    */
   public boolean isValid() {
      if (TextUtils.isEmpty(id) || type == null || publisherInfo == null || TextUtils.isEmpty(publisherInfo.getUserID())) {
         return false;
      }
      if (type == GlobalConstant.BroadcastTypeEnum.Task) {
         if (taskEndTime <= 0) {
            return false;
         }
      }

      return true;
   }

   /**
    * Falls back to TribeSend when none was decoded and stores that default, so later calls and
    * toString show it too.
    */
   public GlobalConstant.BroadcastReceiverTypeEnum getBroadcastReceiverType() {
      if (broadcastReceiverType == null) {
         broadcastReceiverType = GlobalConstant.BroadcastReceiverTypeEnum.TribeSend;
      }
      return broadcastReceiverType;
   }

   public String getTribeName() {
      return tribeName;
   }

   public String getTribeImg() {
      return tribeImg;
   }

   public boolean isJoin() {
      return haveJoin == GlobalConstant.JoinTypeEnum.Join.getCode();
   }

   public void setJoin(boolean isJoin) {
      haveJoin = (isJoin ? GlobalConstant.JoinTypeEnum.Join : GlobalConstant.JoinTypeEnum.NoJoin).getCode();
   }

   public String getId() {
      return id;
   }

   public void setType(GlobalConstant.BroadcastTypeEnum type) {
      this.type = type;
   }

   public GlobalConstant.BroadcastTypeEnum getType() {
      return type;
   }

   public String getTribeID() {
      return tribeID;
   }

   public String getTitle() {
      return title;
   }

   public String getContent() {
      return content;
   }

   public int getTaskMemberCount() {
      return taskMemberCount;
   }

   public String getShareUrl() {
      return shareUrl;
   }

   public long getTaskEndTime() {
      return taskEndTime;
   }

   public long getTaskJoinTime() {
      return taskJoinTime;
   }

   public long getDelayPublishTime() {
      return delayPublishTime;
   }

   /**
    * Parses only on the first call: an empty string or a parse error, which is printed, leaves an
    * empty list that is then cached, so a failed parse is never retried.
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
         // Covers the empty-string case, a thrown parse and Gson returning null for JSON such as
         // "null".
         if (imageModelList == null) {
            imageModelList = new ArrayList<>();
         }
      }
      return imageModelList;
   }


   public boolean isTop() {
      return top == GlobalConstant.TopBroadcastTypeEnum.Top.getCode();
   }

   public void setTop(boolean isTop) {
      top = (isTop ? GlobalConstant.TopBroadcastTypeEnum.Top : GlobalConstant.TopBroadcastTypeEnum.Normal).getCode();
   }

   public boolean isUrgent() {
      return urgent == 1;
   }

   public void setUrgent(boolean isUrgent) {
      urgent = (isUrgent ? 1 : 0);
   }

   public void setHaveRead(int haveRead) {
      this.haveRead = haveRead;
   }

   public int getHaveRead() {
      return haveRead;
   }

   public long getPublishTime() {
      return publishTime;
   }

   /**
    * Clamps negatives to 0, so -3 is stored as 0 while 5 stays 5.
    */
   public void setJoinCount(int joinCount) {

      this.joinCount = joinCount < 0 ? 0 : joinCount;
   }

   public int getJoinCount() {
      return joinCount;
   }

   /**
    * Replaces null with an empty list kept on the object.
    */
   public List<LoginNetRespondBean> getJoinUserList() {
      if (joinUserList == null) {
         joinUserList = new ArrayList<>();
      }
      return joinUserList;
   }

   public LoginNetRespondBean getPublisherInfo() {
      return publisherInfo;
   }

   public void setPublisherInfo(LoginNetRespondBean publisherInfo) {
      this.publisherInfo = publisherInfo;
   }

   public void setTribeImg(String tribeImg) {
      this.tribeImg = tribeImg;
   }

   /**
    * Needs both the Timing state and a positive delay; Timing with delayPublishTime 0 returns
    * false.
    */
   public boolean isTimingPublish() {
      return state == GlobalConstant.SubmitBroadcastTimingTypeEnum.Timing && delayPublishTime > 0;
   }

   public GlobalConstant.SubmitBroadcastTimingTypeEnum getPublishTimeType() {
      return state;
   }

   @Override
   public String toString() {
      return "BroadcastModel{" +
              "id='" + id + '\'' +
              ", type=" + type +
              ", tribeID='" + tribeID + '\'' +
              ", tribeName='" + tribeName + '\'' +
              ", tribeImg='" + tribeImg + '\'' +
              ", shareUrl='" + shareUrl + '\'' +
              ", title='" + title + '\'' +
              ", content='" + content + '\'' +
              ", taskMemberCount=" + taskMemberCount +
              ", taskEndTime=" + taskEndTime +
              ", delayPublishTime=" + delayPublishTime +
              ", images='" + images + '\'' +
              ", top=" + top +
              ", haveRead=" + haveRead +
              ", publishTime=" + publishTime +
              ", joinCount=" + joinCount +
              ", joinUserList=" + joinUserList +
              ", publisherInfo=" + publisherInfo +
              ", haveJoin=" + haveJoin +
              ", taskJoinTime=" + taskJoinTime +
              ", state=" + state +
              ", broadcastReceiverType=" + broadcastReceiverType +
              ", imageModelList=" + imageModelList +
              '}';
   }

   /**
    * Posts with the same id are equal whatever their other fields hold, so a refreshed copy
    * matches the old one in contains, indexOf and hash lookups.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      BroadcastModel that = (BroadcastModel) o;

      return Objects.equals(this.id, that.id);
   }

   /**
    * Hashes id alone to stay consistent with equals.
    */
   @Override
   public int hashCode() {
      return Objects.hash(id);
   }

   @Override
   public int getUpVoteNum() {
      return upvoteNum;
   }

   @Override
   public boolean isUpVote() {
      return isUpvote;
   }

   @Override
   public void setUpVote(boolean b) {
      this.isUpvote = b;
   }

   @Override
   public void setUpVoteNum(int num) {
      this.upvoteNum = num;
   }

   @Override
   public String getUpVoteObjectId() {
      return id;
   }

   /**
    * Reports Post whatever the broadcast type is.
    */
   @Override
   public GlobalConstant.UpVoteTargetTypeEnum getUpVoteObjectType() {
      return GlobalConstant.UpVoteTargetTypeEnum.Post;
   }
}
