/*
 * Holds the room IDs as strings; the list starts empty rather than null.
 */
package core_lib.domainbean_model.RoomIdList;

import java.util.ArrayList;
import java.util.List;

public class RoomIDListNetRespondBean {
    private List<String> list = new ArrayList<>();

    public List<String> getList() {
        return list;
    }
}
