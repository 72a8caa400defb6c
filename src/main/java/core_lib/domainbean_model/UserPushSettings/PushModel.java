/*
 * A serializable push message with a title, a content text and an HZTBanner jump target. The
 * message counts as valid only when that jump target is present.
 */
package core_lib.domainbean_model.UserPushSettings;

import core_lib.domainbean_model.BannerList.HZTBanner;

import java.io.Serializable;

public class PushModel implements Serializable {
    /**
     * Title and content start as empty strings, so an object built with no arguments never returns
     * null for them. The three-argument constructor can still store null.
     */
    private String title = "";
    private String content = "";
    private HZTBanner jump;

    public PushModel() {
    }

    public PushModel(String title, String content, HZTBanner bodyId) {
        this.title = title;
        this.content = content;
        this.jump = bodyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HZTBanner getJump() {
        return jump;
    }

    /**
     * Only the jump target decides validity, so a message with an empty title or empty content
     * still passes.
     */
    public boolean isValid() {
        return jump != null;
    }

    @Override
    public String toString() {
        return "PushModel{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", jump=" + jump +
                '}';
    }
}
