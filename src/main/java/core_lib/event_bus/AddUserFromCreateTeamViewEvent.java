/*
 * Immutable event object carrying one user's id, icon and name, set once in the constructor and
 * read through getters.
 */
package core_lib.event_bus;

public class AddUserFromCreateTeamViewEvent {
    private final String userID;
    private final String userIcon;
    private final String userName;
    public AddUserFromCreateTeamViewEvent(String userID, String userIcon, String userName) {
        this.userID = userID;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }
}
