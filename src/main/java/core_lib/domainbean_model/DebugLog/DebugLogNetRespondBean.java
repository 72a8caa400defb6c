/*
 * Empty response type, so the debug-log reply is not parsed into any fields.
 */
package core_lib.domainbean_model.DebugLog;

public final class DebugLogNetRespondBean {
}
