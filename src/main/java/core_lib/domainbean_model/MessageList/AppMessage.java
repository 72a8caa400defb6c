/*
 * Holds one server message as a serializable value: an ID, its text and a creation time kept as
 * epoch milliseconds. It is the element type of the message-list response.
 */
package core_lib.domainbean_model.MessageList;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class AppMessage implements Serializable {

    private String contentID;
    private String content;
    private long createTime;  // 创建时间 毫秒数

    public AppMessage(String contentID, String content, long createTime) {
        this.contentID = contentID;
        this.content = content;
        this.createTime = createTime;
    }

    public String getContentID() {
        return contentID;
    }

    public String getContent() {
        return content;
    }

    /**
     * Builds a new Calendar in the default time zone on each call, so callers can change the
     * result without touching the stored millisecond value.
     */
    public Calendar getCreateTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(createTime));
        return c;
    }


    @Override
    public String toString() {
        return "AppMessage{" +
                "contentID='" + contentID + '\'' +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
