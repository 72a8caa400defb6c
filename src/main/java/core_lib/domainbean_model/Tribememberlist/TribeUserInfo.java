/*
 * One tribe member, as received from the server and kept in cached lists, with a local check flag
 * for the UI. Equality and hash use only userID, so two entries for the same user match whatever
 * their other fields. Ordering uses only the duty code, so it sorts by rank and is not consistent
 * with equals.
 */
package core_lib.domainbean_model.Tribememberlist;

import android.support.annotation.NonNull;

import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;

public class TribeUserInfo implements Serializable,Comparable<TribeUserInfo> {

    private String userID;
    private String userIcon;
    private String nickName;
    private int isOnline;
    private GlobalConstant.TribeUserTypeEnum duty;
    private GlobalConstant.GenderEnum userGender;

    /**
     * Local selection state, read by the reply's selected-list filters; toString leaves it out.
     */
    private boolean isChecked;
    //==============================================================================================
    /**
     * 成员id
     * @return
     */
    public String getUserID() {
        return userID;
    }

    /**
     * 头像
     * @return
     */
    public String getAvatar() {
        return userIcon;
    }

    /**
     * 昵称
     * @return
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * 职位
     * @return
     */
    public GlobalConstant.TribeUserTypeEnum getDuty() {
        return duty;
    }

    /**
     * 在线状态
     * @return
     */
    public int getIsOnline() {
        return isOnline;
    }

    public GlobalConstant.GenderEnum getUserGender() {
        return userGender;
    }

    //==============================================================================================

    @Override
    public String toString() {
        return "TribeUserInfo{" +
                "userID='" + userID + '\'' +
                ", avatar='" + userIcon + '\'' +
                ", userGender=" + userGender +
                ", nickName='" + nickName + '\'' +
                ", duty=" + duty +
                ", isOnline=" + isOnline +
                '}';
    }

    @Override
    public int compareTo(@NonNull TribeUserInfo o) {
        // A lower duty code sorts first; for codes 1 and 3, compareTo returns -1. A null duty on
        // either side throws NullPointerException.
        if(this.getDuty().getCode() < o.getDuty().getCode()){
            return -1;
        }else if(this.getDuty().getCode() > o.getDuty().getCode()){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TribeUserInfo that = (TribeUserInfo) o;

        // Two members whose IDs are both null count as equal.
        return userID != null ? userID.equals(that.userID) : that.userID == null;

    }

    @Override
    public int hashCode() {
        // A null ID hashes to 0, which matches the null case in equals.
        return userID != null ? userID.hashCode() : 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Both Admin and Lord count as admins; any other duty, or a null duty, gives false.
     */
    public boolean isAdmin() {
        return this.duty == GlobalConstant.TribeUserTypeEnum.Admin || this.duty == GlobalConstant.TribeUserTypeEnum.Lord;
    }
}
