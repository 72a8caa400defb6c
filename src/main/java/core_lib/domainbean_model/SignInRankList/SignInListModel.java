/*
 * Serializable row of the sign-in rank list, holding a user's IDs, name, icon, position number and
 * sign-in count, with getters only. Equality and hashing use userID alone, so two rows for one
 * user match whatever their counts or tribe.
 */
package core_lib.domainbean_model.SignInRankList;

import java.io.Serializable;

public class SignInListModel implements Serializable{

    private String userID = "";
    private String tribeID = "";
    private String userName = "";//用户昵称
    private String userIcon = "";//用户头像

    private int numbers;//序号

    private int signinNum;//用户签到次数


    public String getUserID() {
        return userID;
    }

    public String getTribeID() {
        return tribeID;
    }

    /**
     * Returns the userName field, which toString labels nickName.
     */
    public String getNickName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getNumbers() {
        return numbers;
    }

    public int getSigninNum() {
        return signinNum;
    }

    @Override
    public String toString() {
        return "SignInListModel{" +
                "userID='" + userID + '\'' +
                ", tribeID='" + tribeID + '\'' +
                ", nickName='" + userName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", numbers=" + numbers +
                ", signinNum=" + signinNum +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignInListModel that = (SignInListModel) o;

        // A null userID equals only another null userID; otherwise String.equals decides.
        return userID != null ? userID.equals(that.userID) : that.userID == null;

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing userID alone, with 0 for null.
        return userID != null ? userID.hashCode() : 0;
    }

}
