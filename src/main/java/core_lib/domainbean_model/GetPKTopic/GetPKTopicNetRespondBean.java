/*
 * Serializable reply for a PK topic. It holds the topic's IDs and name, four text fields, two join
 * counts, a joined flag stored as an int, and the user's join type as a GlobalConstant enum. There
 * are no setters, so values are read only through the getters. toString prints every field.
 */
package core_lib.domainbean_model.GetPKTopic;

import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;

public final class GetPKTopicNetRespondBean implements Serializable
{
	private String tribeID;
	private String chatRoomID;
	private String userID;
	private String topicName;
	private String agree;
	private String agreeBtn;
	private String against;
	private String againstBtn;
	/**
	 * Join counts are plain ints, and this class checks no range on them.
	 */
	private int againstJoinCount;
	private int agreeJoinCount;
	private String topicID;
	/**
	 * haveJoin is an int rather than a boolean, and this class gives its values no meaning.
	 * userJoinType holds the join type as an enum.
	 */
	private int haveJoin;
	private GlobalConstant.PKTopicAssentTypeEnum userJoinType;

	public int getHaveJoin()
	{
		return haveJoin;
	}

	public GlobalConstant.PKTopicAssentTypeEnum getUserJoinType()
	{
		return userJoinType;
	}

	public int getAgainstJoinCount()
	{
		return againstJoinCount;
	}

	public int getAgreeJoinCount()
	{
		return agreeJoinCount;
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

	public String getTopicName()
	{
		return topicName;
	}

	public String getAgree()
	{
		return agree;
	}

	public String getAgreeBtn()
	{
		return agreeBtn;
	}

	public String getAgainst()
	{
		return against;
	}

	public String getAgainstBtn()
	{
		return againstBtn;
	}

	public String getTopicID()
	{
		return topicID;
	}

	@Override
	public String toString()
	{
		// Built by plain concatenation, so a null string field prints as null, for example
		// topicName='null'. The enum prints through its own toString.
		return "GetPKTopicNetRespondBean{" +
				"tribeID='" + tribeID + '\'' +
				", chatRoomID='" + chatRoomID + '\'' +
				", userID='" + userID + '\'' +
				", topicName='" + topicName + '\'' +
				", agree='" + agree + '\'' +
				", agreeBtn='" + agreeBtn + '\'' +
				", against='" + against + '\'' +
				", againstBtn='" + againstBtn + '\'' +
				", againstJoinCount=" + againstJoinCount +
				", agreeJoinCount=" + agreeJoinCount +
				", topicID='" + topicID + '\'' +
				", haveJoin=" + haveJoin +
				", userJoinType=" + userJoinType +
				'}';
	}
}
