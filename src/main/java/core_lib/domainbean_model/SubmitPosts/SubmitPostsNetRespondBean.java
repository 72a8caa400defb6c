/*
 * Empty response type for a post submission; nothing from the reply is kept.
 */
package core_lib.domainbean_model.SubmitPosts;

public class SubmitPostsNetRespondBean {
}
