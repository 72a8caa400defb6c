/*
 * Holds the tribe, chat room and user IDs for a topic fetch. They are set once in the constructor
 * and have no setters, and the helper requires only chatRoomID to be non-empty.
 */
package core_lib.domainbean_model.GetPKTopic;

public class GetPKTopicNetRequestBean
{
	private String tribeID;
	private String chatRoomID;
	private String userID;

	public GetPKTopicNetRequestBean(String tribeID, String chatRoomID, String userID)
	{
		this.tribeID = tribeID;
		this.chatRoomID = chatRoomID;
		this.userID = userID;
	}


	public String getTribeID()
	{
		return tribeID;
	}

	public String getChatRoomID()
	{
		return chatRoomID;
	}

	public String getUserID()
	{
		return userID;
	}

	/**
	 * Prints all three IDs, for example GetPKTopicNetRequestBean{tribeID='t', chatRoomID='c',
	 * userID='u'}.
	 */
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("GetPKTopicNetRequestBean{");
		sb.append("tribeID='").append(tribeID).append('\'');
		sb.append(", chatRoomID='").append(chatRoomID).append('\'');
		sb.append(", userID='").append(userID).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
