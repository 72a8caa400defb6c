/*
 * Empty response type; no reply fields are exposed here.
 */
package core_lib.domainbean_model.ReceiveChat;

public class GetIntegralNetRespondBean {
}
