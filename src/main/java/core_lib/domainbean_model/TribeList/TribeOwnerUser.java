/*
 * Serializable, read-only summary of a tribe together with its owner's ID, name and image, plus
 * member and team counts and ranking data. It shares many fields with Tribe but has no equals,
 * hashCode or setters. Its tribeType getter returns the stored value as is, so it can be null
 * where Tribe.getTribeVerifyType would yield Free.
 */
package core_lib.domainbean_model.TribeList;

import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;

public class TribeOwnerUser implements Serializable{

    private String tribeID = "";
    private String tribeName = "";
    //战队头像
    private String img = "";
    //背景图片
    private String bgImg = "";
    private String ownerID = "";
    private String ownerImg = "";
    private String ownerName = "";
    private GlobalConstant.ActivityLevelEnum active;
    private int tribeUserCount;
    private int teamCount;
    /**
     * Unlike the other strings here, idol has no empty default and starts null.
     */
    private String idol;
    private GlobalConstant.TribeUserTypeEnum tribeUserDuty;
    /**
     * Nothing in this class sets it, unlike Tribe, whose tribeClassify is stamped by
     * TribeListDomainBeanHelper.
     */
    private TribeTagType tribeClassify;
    
    public TribeTagType getTribeClassify() {
        return tribeClassify;
    }
    
    public String getIdol() {
        return idol;
    }
    
    public GlobalConstant.TribeUserTypeEnum getTribeUserDuty() {
        return tribeUserDuty;
    }
    
    public double getActiveSum() {
        return activeSum;
    }
    
    public boolean isJoinRanking() {
        return isJoinRanking;
    }
    
    /**
     * These three fields are declared after the getters that read them; Java does not depend on
     * that order.
     */
    private double activeSum;
    private boolean isJoinRanking;
    private GlobalConstant.TribeVerifyTypeEnum tribeType;
    
    public String getTribeID() {
        return tribeID;
    }
    
    public String getTribeName() {
        return tribeName;
    }
    
    public String getImg() {
        return img;
    }
    
    public String getBgImg() {
        return bgImg;
    }
    
    public String getOwnerID() {
        return ownerID;
    }
    
    public String getOwnerImg() {
        return ownerImg;
    }
    
    public GlobalConstant.ActivityLevelEnum getActive() {
        return active;
    }
    
    public int getTribeUserCount() {
        return tribeUserCount;
    }
    
    public String getOwnerName() {
        return ownerName;
    }
    
    public int getTeamCount() {
        return teamCount;
    }
    
    /**
     * No default is applied here, so callers must handle null.
     */
    public GlobalConstant.TribeVerifyTypeEnum getTribeType(){
        return tribeType;
    }
    
    @Override
    public String toString()
    {
        return "TribeOwnerUser{"+
                "tribeID='"+tribeID+'\''+
                ", tribeName='"+tribeName+'\''+
                ", img='"+img+'\''+
                ", bgImg='"+bgImg+'\''+
                ", ownerID='"+ownerID+'\''+
                ", ownerImg='"+ownerImg+'\''+
                ", ownerName='"+ownerName+'\''+
                ", active="+active+
                ", tribeUserCount="+tribeUserCount+
                ", teamCount="+teamCount+
                ", idol='"+idol+'\''+
                ", tribeUserDuty="+tribeUserDuty+
                ", activeSum="+activeSum+
                ", isJoinRanking="+isJoinRanking+
                ", tribeType="+tribeType+
                '}';
    }
}
