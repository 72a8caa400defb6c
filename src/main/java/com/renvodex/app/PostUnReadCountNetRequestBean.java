package com.renvodex.app;

/**
 * 某个部落中, 当前用户未读的公告/活动/精华数.
 */
public class PostUnReadCountNetRequestBean {
    private final String tribeID;

    public PostUnReadCountNetRequestBean(String tribeID) {
        this.tribeID = tribeID;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "PostUnReadCountNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                '}';
    }
}
