/*
 * Serializable data holder for one chat room in a tribe, including its online users as
 * TribeOnlineUser entries. Only getters are declared, so nothing in this class sets the fields,
 * and the strings start as null.
 */
package core_lib.domainbean_model.TribeList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatRoom implements Serializable{
    private String roomDesc;
    private String tribeID;
    /**
     * The online count is kept as a String, so callers must parse it before doing arithmetic.
     */
    private String memberOnlineCount;
    private String ownerID;
    private String roomName;
    private String roomID;
    private String bgUrl;
    private String roomIcon;
    /**
     * Starts as an empty list rather than null, so getUserList yields an empty list when no users
     * were set.
     */
    private List<TribeOnlineUser> userList = new ArrayList<>();
    
    public String getRoomDesc() {
        return roomDesc;
    }
    
    public String getTribeID() {
        return tribeID;
    }
    
    public String getMemberOnlineCount() {
        return memberOnlineCount;
    }
    
    public String getOwnerID() {
        return ownerID;
    }
    
    public String getRoomName() {
        return roomName;
    }
    
    public String getRoomID() {
        return roomID;
    }
    
    public String getBgUrl() {
        return bgUrl;
    }
    
    public String getRoomIcon() {
        return roomIcon;
    }
    
    /**
     * Returns the list itself, so changes made by callers alter this room.
     */
    public List<TribeOnlineUser> getUserList() {
        return userList;
    }
    @Override
    public String toString()
    {
        return "ChatRoom{"+
                "roomDesc='"+roomDesc+'\''+
                ", tribeID='"+tribeID+'\''+
                ", memberOnlineCount='"+memberOnlineCount+'\''+
                ", ownerID='"+ownerID+'\''+
                ", roomName='"+roomName+'\''+
                ", roomID='"+roomID+'\''+
                ", bgUrl='"+bgUrl+'\''+
                ", roomIcon='"+roomIcon+'\''+
                ", userList="+userList+
                '}';
    }
}
