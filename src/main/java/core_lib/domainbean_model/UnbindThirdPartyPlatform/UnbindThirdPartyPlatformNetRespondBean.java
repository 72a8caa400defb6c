/*
 * Reply type for the unbind request; it declares no fields.
 */
package core_lib.domainbean_model.UnbindThirdPartyPlatform;

public class UnbindThirdPartyPlatformNetRespondBean {


}
