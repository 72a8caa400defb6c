package com.renvodex.app;

/**
 * 未读数, 按帖子类型: 公告(1), 活动(2), 精华(3).
 */
public class PostUnReadCountNetRespondBean {
    private int boardCount;
    private int taskCount;
    private int distilledCount;

    public int getBoardCount() {
        return boardCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public int getDistilledCount() {
        return distilledCount;
    }

    @Override
    public String toString() {
        return "PostUnReadCountNetRespondBean{" +
                "boardCount=" + boardCount +
                ", taskCount=" + taskCount +
                ", distilledCount=" + distilledCount +
                '}';
    }
}
