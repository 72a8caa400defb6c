/*
 * A response bean with no fields, so nothing from the reply is kept in it.
 */
package core_lib.domainbean_model.TaskWeiboShare;

public class TaskWeiboShareNetRespondBean {
}
