/*
 * Response to the post-publishing request, exposing a single Posts value through getPost(); the
 * class has no setter or constructor that assigns it.
 */
package core_lib.domainbean_model.PublishPostToCommunity;

import core_lib.domainbean_model.PostsList.Posts;

public class PublishPostToCommunityNetRespondBean {
    private Posts post;

    public Posts getPost() {
        return post;
    }

    @Override
    public String toString() {
        return "PublishPostToCommunityNetRespondBean{" +
                "post=" + post +
                '}';
    }
}
