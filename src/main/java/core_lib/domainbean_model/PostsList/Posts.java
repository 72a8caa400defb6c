/*
 * Serializable post holding a publisher and the rich media elements of its content.
 */
package core_lib.domainbean_model.PostsList;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.PostsList.RichMediaElement.RichMediaElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区帖子: 发帖人和正文的富媒体元素. 发帖结果只把它当作整体传递.
 */
public class Posts implements Serializable {
    private LoginNetRespondBean publisher;
    private List<RichMediaElement> contents;

    public LoginNetRespondBean getPublisher() {
        return publisher;
    }

    public List<RichMediaElement> getContents() {
        // A missing list is replaced with an empty one, so callers can iterate without a null
        // check; getPublisher has no such fallback.
        if (contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }
}
