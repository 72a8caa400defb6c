/*
 * Holds one reply in a reply list. Publisher and target user reuse the login response type. There
 * is no constructor and no setters, so the fields keep their defaults unless reflection or
 * deserialization fills them.
 */
package core_lib.domainbean_model.ReplyList;

import core_lib.domainbean_model.Login.LoginNetRespondBean;

import java.io.Serializable;

public class Reply implements Serializable {
    /**
     * Exposed as getReplyId rather than under its own name.
     */
    private String _id = "";

    private LoginNetRespondBean publisher;
    private LoginNetRespondBean targetUser;
    private String content = "";
    private long time;

    public String getReplyId() {
        return _id;
    }

    public LoginNetRespondBean getPublisher() {
        return publisher;
    }

    public LoginNetRespondBean getTargetUser() {
        return targetUser;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Reply{" +
                "_id='" + _id + '\'' +
                ", publisher=" + publisher +
                ", targetUser=" + targetUser +
                ", content='" + content + '\'' +
                ", time=" + time +
                '}';
    }
}
