/*
 * Empty reply type for a report submission.
 */
package core_lib.domainbean_model.Report;

public final class ReportNetRespondBean {
}
