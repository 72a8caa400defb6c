/*
 * Feedback request built as a SubmitPostsNetRequestBean with two empty strings and null.
 */
package core_lib.domainbean_model.Feedback;

import core_lib.domainbean_model.SubmitPosts.SubmitPostsNetRequestBean;

public class FeedbackNetRequestBean extends SubmitPostsNetRequestBean{

    public FeedbackNetRequestBean(){
        super("","",null);
    }

}
