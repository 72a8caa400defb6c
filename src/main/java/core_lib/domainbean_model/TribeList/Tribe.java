/*
 * Serializable model of one tribe, used as the item type of TribeListNetRespondBean and stamped
 * with its TribeTagType by TribeListDomainBeanHelper. Most values are read-only; setters exist
 * only for the classify tag, local extras, room and member counts, join flag, selection, unread
 * count and duty. Identity in equals and hashCode rests on tribeID alone, so two copies with
 * different names or counts compare equal and collapse in sets or as map keys. Several server
 * flags are stored as ints and exposed either raw or as booleans.
 */
package core_lib.domainbean_model.TribeList;

import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class Tribe implements Serializable
{
    /**
     * Defaults to empty rather than null, which keeps equals and hashCode on their non-null branch
     * unless the value is overwritten.
     */
    private String tribeID = "";
    private String tribeName;
    private String tribeDesc;
    //战队头像
    private String img;
    //背景图片
    private String bgImg;
    private String ownerID;
    private GlobalConstant.TribeUserTypeEnum duty;
    private GlobalConstant.ActivityLevelEnum active;
    private int memberCount;
    private int roomCount;
    /**
     * Epoch milliseconds; getCreateDate wraps it in a Calendar.
     */
    private long createDate;
    /**
     * Stored as an int flag where 1 means joined; isHaveJoin treats any other value, such as 0 or
     * 2, as not joined.
     */
    private int haveJoin;
    private int type;
    /**
     * May be null after loading; getTribeVerifyType replaces null with Free on first read.
     */
    private GlobalConstant.TribeVerifyTypeEnum tribeType;
    private int haveRecommend;
    private int haveOpenCreateRoom;
    private int tribeUserCount;
    private String localExtras = "";
    /**
     * Set from the request's tag type by TribeListDomainBeanHelper.netRespondBeanComplement,
     * overwriting whatever the response held.
     */
    private TribeTagType tribeClassify;
    private String ownerName = "";
    private String ownerImg = "";
    private TeamModel teamInfo;
    private GlobalConstant.TribeUserTypeEnum tribeUserDuty;
    private double activeSum;
    private String idol = "";
    private boolean isJoinRanking = false;
    private boolean isChoose;
    private int unReadCount;
    
    /**
     * Named for the tag type, but returns the tribeClassify field.
     */
    public TribeTagType getTribeTagType()
    {
        return tribeClassify;
    }
    public void setTribeClassify(TribeTagType tribeClassify){
        this.tribeClassify = tribeClassify;
    }
    
    public boolean isJoinRanking() {
        return isJoinRanking;
    }
    
    public String getIdol() {
        return idol;
    }
    
    public double getActiveSum() {
        return activeSum;
    }
    
    public String getLocalExtras() {
        return localExtras;
    }
    public void setLocalExtras(String localExtras) {
        this.localExtras = localExtras;
    }
    
    public GlobalConstant.TribeUserTypeEnum getDuty()
    {
        return duty;
    }
    
    public String getTribeID()
    {
        return tribeID;
    }
    
    public String getImg()
    {
        return img;
    }
    public String getBgImg()
    {
        return bgImg;
    }
    
    public String getTribeName()
    {
        return tribeName;
    }
    
    public int getMemberCount()
    {
        return memberCount;
    }
   
    public void setRoomCount(int roomCount)
    {
         this.roomCount = roomCount;
    }
    public boolean isHaveJoin()
    {
        return haveJoin==1;
    }
   
    /**
     * true stores 1 and false stores 0, so the value round-trips through isHaveJoin.
     */
    public void setHaveJoin(boolean haveJoin)
    {
       this.haveJoin=haveJoin?1:0;
    }
    public String getTribeDesc()
    {
        return tribeDesc;
    }
    
    public String getOwnerID()
    {
        return ownerID;
    }
    
    /**
     * Builds a new Calendar on each call in the default time zone, so callers may change it
     * freely; a createDate of 0 yields the epoch start.
     */
    public Calendar getCreateDate()
    {
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(new Date(createDate));
        return calendar;
    }
    
    public int getRoomCount()
    {
        return roomCount;
    }
    
    public GlobalConstant.ActivityLevelEnum getActive()
    {
        return active;
    }

    /**
     * Returns the stored int as is, with no conversion to boolean as isHaveJoin does.
     */
    public int haveRecommend()
    {
        return haveRecommend;
    }
    public int haveCreateRoom()
    {
        return haveOpenCreateRoom;
    }
    /**
     * Lazy default: a null tribeType becomes Free and is written back, so later reads and toString
     * show Free too.
     */
    public GlobalConstant.TribeVerifyTypeEnum getTribeVerifyType()
    {
        if (tribeType==null){
            tribeType = GlobalConstant.TribeVerifyTypeEnum.Free;
        }
        return tribeType;
    }
    
    public GlobalConstant.TribeUserTypeEnum getTribeUserDuty()
    {
        return tribeUserDuty;
    }
    public boolean isChoose()
    {
        return isChoose;
    }
    
    public int getUnReadCount()
    {
        return unReadCount;
    }
    public void setUnReadCount(int unReadCount){
        this.unReadCount = unReadCount;
    }
    
    public void setChoose(boolean choose){
        isChoose = choose;
    }
    public void setDuty(GlobalConstant.TribeUserTypeEnum duty)
    {
        this.duty = duty;
    }
    
    public TeamModel getTeamInfo()
    {
        return teamInfo;
    }
    
    /**
     * Prints tribeType as stored, so it shows null until getTribeVerifyType has run.
     */
    @Override public String toString()
    {
        return "Tribe{"+
                "tribeID='"+tribeID+'\''+
                ", tribeName='"+tribeName+'\''+
                ", tribeDesc='"+tribeDesc+'\''+
                ", img='"+img+'\''+
                ", bgImg='"+bgImg+'\''+
                ", ownerID='"+ownerID+'\''+
                ", duty="+duty+
                ", active="+active+
                ", memberCount="+memberCount+
                ", roomCount="+roomCount+
                ", createDate="+createDate+
                ", haveJoin="+haveJoin+
                ", tribeType="+tribeType+
                ", haveRecommend="+haveRecommend+
                ", haveOpenCreateRoom="+haveOpenCreateRoom+
                ", localExtras='"+localExtras+'\''+
                ", teamInfo="+teamInfo+
                ", tribeUserDuty="+tribeUserDuty+
                ", activeSum="+activeSum+
                ", idol='"+idol+'\''+
                ", isChoose="+isChoose+
                ", unReadCount="+unReadCount+
                ", ownerName='"+ownerName+'\''+
                ", ownerImg='"+ownerImg+'\''+
                ", tribeUserCount="+tribeUserCount+
                '}';
    }
    
    /**
     * Compares only tribeID, null-aware: two tribes with null IDs are equal, and all other fields
     * are ignored.
     */
    @Override public boolean equals(Object o)
    {
        if(this==o)
            return true;
        if(o==null||getClass()!=o.getClass())
            return false;
        
        Tribe tribe=(Tribe)o;
        
        if(tribeID!=null?!tribeID.equals(tribe.tribeID):tribe.tribeID!=null)
            return false;
        
        return true;
    }
    
    /**
     * Matches equals by hashing tribeID alone, using 0 for null.
     */
    @Override public int hashCode()
    {
        return tribeID!=null?tribeID.hashCode():0;
    }
    public String getOwnerName()
    {
        return ownerName;
    }
    public String getOwnerImg()
    {
        return ownerImg;
    }
    
    public int getTribeUserCount()
    {
        return tribeUserCount;
    }
    
    @SuppressWarnings("SameParameterValue")
    public void setMemberCount(int memberCount){
        this.memberCount = memberCount;
    }
    //时间排序：1=创建 2=加入
    public int getType()
    {
        return type;
    }
    
}
