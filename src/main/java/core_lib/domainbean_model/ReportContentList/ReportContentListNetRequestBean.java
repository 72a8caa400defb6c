/*
 * Empty request; the report reason call takes no inputs here.
 */
package core_lib.domainbean_model.ReportContentList;

public class ReportContentListNetRequestBean {
}
