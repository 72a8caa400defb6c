/*
 * Read-only holder for one rich media element as the server sends it: its text, or a video or
 * audio AVElement, each exposed by a getter.
 */
package core_lib.domainbean_model.PostsList.RichMediaElement;

import java.io.Serializable;

/**
 * 帖子或评论内容中的一个富媒体元素, 服务器返回的版本 (草稿见 RichMediaElementDraft).
 */
public class RichMediaElement implements Serializable {
    private String text;//文本元素的文字, 其他元素为空
    private AVElement video;
    private AVElement audio;

    public String getText() {
        return text;
    }

    public AVElement getVideo() {
        return video;
    }

    public AVElement getAudio() {
        return audio;
    }
}
