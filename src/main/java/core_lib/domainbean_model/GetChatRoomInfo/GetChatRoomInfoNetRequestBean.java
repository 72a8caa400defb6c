/*
 * Holds the tribe ID and user ID for a chat room info query, each set once in the constructor and
 * never changed.
 */
package core_lib.domainbean_model.GetChatRoomInfo;

public class GetChatRoomInfoNetRequestBean
{
	private final String tribeID;
	private final String userID;

	public String getTribeID()
	{
		return tribeID;
	}

	public String getUserID()
	{
		return userID;
	}

	public GetChatRoomInfoNetRequestBean(String tribeID, String userID)
	{
		this.tribeID = tribeID;
		this.userID = userID;
	}

	@Override
	public String toString()
	{
		// Prints both IDs, for example GetChatroomInfoRequestBean{tribeID='t1', userID='u1'} for
		// IDs t1 and u1.
		final StringBuilder sb = new StringBuilder("GetChatroomInfoRequestBean{");
		sb.append("tribeID='").append(tribeID).append('\'');
		sb.append(", userID='").append(userID).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
