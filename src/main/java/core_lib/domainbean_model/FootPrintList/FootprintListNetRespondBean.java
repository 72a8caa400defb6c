/*
 * Holds one page of footprint posts for a user in a tribe, along with that user's check-in
 * summary. The summary covers total check-ins, yesterday's check-in state, target days, the
 * finishing rate and the tribe owner. getList never returns null, because it creates the list when
 * the payload had none. The cache helper relies on this when it merges pages into a stored bean.
 * The setters exist so that the cache helper can copy the summary from a fresh response into the
 * cached one.
 */
package core_lib.domainbean_model.FootPrintList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import core_lib.domainbean_model.TribeList.Tribe;

import java.util.ArrayList;
import java.util.List;

public class FootprintListNetRespondBean extends BaseListNetRespondBean<FootPrintModel>
{


    /**
     * Stays null until getList is called or the payload fills it. toString prints the field
     * directly and may show null.
     */
    private List<FootPrintModel> footPrintList;
    //获取贴子的 发布时间
    private long publishTime;
    /**
     * Tribe record of the owner, copied over by the cache helper on each network update.
     */
    private Tribe tribeOwner;
    //累计打卡次数
    private int userTotalClockNumber;
    //昨天打卡状态
    private int userYesterdayClockNumber;
    //目标打卡总天数
    private int clockNumberOfDays;
    //完成率
    private String finishingRate;

    /**
     * Creates the list lazily, so an empty response bean still gives an empty, writable list.
     */
    @Override
    public List<FootPrintModel> getList()
    {
        if(footPrintList == null)
        {
            footPrintList = new ArrayList<>();
        }
        return footPrintList;
    }

    public long getPublishTime()
    {
        return publishTime;
    }

    public void setPublishTime(long publishTime)
    {
        this.publishTime = publishTime;
    }

    public int getClockNumberOfDays()
    {
        return clockNumberOfDays;
    }

    public void setClockNumberOfDays(int clockNumberOfDays)
    {
        this.clockNumberOfDays = clockNumberOfDays;
    }

    public Tribe getTribeOwner()
    {
        return tribeOwner;
    }

    /**
     * The accessor names drop the user prefix: getTotalClockNumber reads userTotalClockNumber, and
     * getYesterdayClockNumber reads userYesterdayClockNumber.
     */
    public int getTotalClockNumber()
    {
        return userTotalClockNumber;
    }

    public void setTotalClockNumber(int userTotalClockNumber)
    {
        this.userTotalClockNumber = userTotalClockNumber;
    }

    public int getYesterdayClockNumber()
    {
        return userYesterdayClockNumber;
    }

    public void setYesterdayClockNumber(int userYesterdayClockNumber)
    {
        this.userYesterdayClockNumber = userYesterdayClockNumber;
    }

    public void setTribeOwner(Tribe tribeOwner)
    {
        this.tribeOwner = tribeOwner;
    }

    /**
     * Kept as the server's string, with no numeric parsing here.
     */
    public String getFinishingRate()
    {
        return finishingRate;
    }

    public void setFinishingRate(String finishingRate)
    {
        this.finishingRate = finishingRate;
    }

    @Override
    public String toString()
    {
        return "FootprintListNetRespondBean{" +
                "footPrintList=" + footPrintList +
                ", publishTime=" + publishTime +
                ", tribeOwner=" + tribeOwner +
                ", userTotalClockNumber=" + userTotalClockNumber +
                ", userYesterdayClockNumber=" + userYesterdayClockNumber +
                ", clockNumberOfDays=" + clockNumberOfDays +
                ", finishingRate='" + finishingRate + '\'' +
                '}';
    }
}
