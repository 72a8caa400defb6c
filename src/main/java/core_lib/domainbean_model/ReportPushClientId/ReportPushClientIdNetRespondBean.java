/*
 * Empty response bean: the push-ID report reply exposes no fields.
 */
package core_lib.domainbean_model.ReportPushClientId;

public final class ReportPushClientIdNetRespondBean {

}
