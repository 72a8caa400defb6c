/*
 * Drawer-menu response holding the current tribe owner's details and a list of team models.
 */
package core_lib.domainbean_model.DrawerSecondMenu;

import core_lib.domainbean_model.TribeList.TribeOwnerUser;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

import java.util.ArrayList;
import java.util.List;

public class DrawerSecondMenuNetRespondBean {
    private TribeOwnerUser tribeOwnerUser;//当前圈主信息
    /**
     * Starts as an empty list, so a fresh instance, such as the one stored by clearCache, gives
     * size 0 rather than null.
     */
    private List<TeamModel> list = new ArrayList<>();

    public TribeOwnerUser getTribeOwnerUser() {
        return tribeOwnerUser;
    }

    public List<TeamModel> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "DrawerSecondMenuRespondBean{" +
                "tribeOwnerUser=" + tribeOwnerUser +
                ", list=" + list +
                '}';
    }
}
