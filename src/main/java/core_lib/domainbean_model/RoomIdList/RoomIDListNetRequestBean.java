/*
 * Request bean with no fields: the room ID list request takes no input.
 */
package core_lib.domainbean_model.RoomIdList;

public class RoomIDListNetRequestBean {
    public RoomIDListNetRequestBean() {
    }
}
