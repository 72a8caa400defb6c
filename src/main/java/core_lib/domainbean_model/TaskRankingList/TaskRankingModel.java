/*
 * One row of the ranking: a user's ID, name, gender, icon and team, plus a count of posted tasks.
 * The fields are read only through getters. The string fields start as empty strings rather than
 * null. Being Serializable lets these rows go into the map that the cache helper writes to disk.
 */
package core_lib.domainbean_model.TaskRankingList;

import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;

public class TaskRankingModel implements Serializable{
    private String userID="";

    private String nickName="";


    /**
     * This field has no default, so it stays null unless a value is filled in.
     */
    private GlobalConstant.GenderEnum userGender;



    /**
     * The number of posted tasks for this user; it defaults to 0.
     */
    private int postTaskNum;

    private String userIcon="";

    private String teamID="";

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public GlobalConstant.GenderEnum getUserGender() {
        return userGender;
    }

    public int getPostTaskNum() {
        return postTaskNum;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getTeamID() {
        return teamID;
    }

    @Override
    public String toString() {
        return "TaskRankingModel{" +
                "userID='" + userID + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userGender=" + userGender +
                ", postTaskNum=" + postTaskNum +
                ", userIcon='" + userIcon + '\'' +
                ", teamID='" + teamID + '\'' +
                '}';
    }
}
