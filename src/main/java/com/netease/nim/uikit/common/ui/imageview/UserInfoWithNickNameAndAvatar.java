/*
 * Serializable value holder for a user's nickname, avatar string and user id, which are set once
 * in the constructor and only read through getters. Equality and hashing depend on the user id
 * alone, so hash-based collections treat two instances with the same id as one entry even when
 * their nickname or avatar differ.
 */
package com.netease.nim.uikit.common.ui.imageview;

import java.io.Serializable;

public class UserInfoWithNickNameAndAvatar implements Serializable {
    private String NickName;
    private String avatar;
    private String userId;

    public UserInfoWithNickNameAndAvatar(String nickName, String avatar, String userId) {
        NickName = nickName;
        this.avatar = avatar;
        this.userId = userId;
    }

    public String getNickName() {
        return NickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "UserInfoWithNickNameAndAvatar{" +
                "NickName='" + NickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * Only userId is compared, and nickname and avatar are ignored, which matches hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        UserInfoWithNickNameAndAvatar that = (UserInfoWithNickNameAndAvatar) obj;
        return userId.equals(that.userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
