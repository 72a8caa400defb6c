/*
 * Feedback reply reuses the post-submission response type without additions.
 */
package core_lib.domainbean_model.Feedback;

import core_lib.domainbean_model.SubmitPosts.SubmitPostsNetRespondBean;

public final class FeedbackNetRespondBean extends SubmitPostsNetRespondBean{
}
