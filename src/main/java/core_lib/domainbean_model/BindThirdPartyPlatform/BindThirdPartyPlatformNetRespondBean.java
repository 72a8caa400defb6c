/*
 * Response type with no fields, so nothing is read from the binding reply.
 */
package core_lib.domainbean_model.BindThirdPartyPlatform;

public class BindThirdPartyPlatformNetRespondBean {
}
