/*
 * Response type for the tribe admin setting request; it declares no fields to receive data.
 */
package core_lib.domainbean_model.VolumeSetTribeAdmin;

import java.io.Serializable;

public class VolumeSetTribeAdminNetRespondBean implements Serializable
{

}
