/*
 * A request bean with no fields, so it carries no input for the call.
 */
package core_lib.domainbean_model.TaskWeiboShare;

public class TaskWeiboShareNetRequestBean {
}
