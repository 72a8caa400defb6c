/*
 * Serializable entry in a guard ranking list holding a user's ID, tribe, name, icon and a count.
 * Two entries are equal by userID alone.
 */
package core_lib.domainbean_model.GetGuardList;

import java.io.Serializable;

public class GuardListModel implements Serializable
{
	/**
	 * The string fields start as empty, so the getters return "" rather than null when nothing
	 * assigns them.
	 */
	private String userID = "";// 用户ID
	private String tribeID = "";// 部落ID
	private String userName = "";// 昵称
	private String userIcon = "";// 用户头像
	private int numbers;

	public String getUserID()
	{
		return userID;
	}

	public String getTribeID()
	{
		return tribeID;
	}

	/**
	 * Returns the userName field, which toString also prints under the label nickName.
	 */
	public String getNickName()
	{
		return userName;
	}

	public String getUserIcon()
	{
		return userIcon;
	}

	public int getNumbers()
	{
		return numbers;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("GuardListModel{");
		sb.append("userID='").append(userID).append('\'');
		sb.append(", tribeID='").append(tribeID).append('\'');
		sb.append(", nickName='").append(userName).append('\'');
		sb.append(", userIcon='").append(userIcon).append('\'');
		sb.append(", numbers=").append(numbers);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		GuardListModel that = (GuardListModel) o;

		// Only userID is compared, so two entries for one user with different names or counts are
		// equal. hashCode uses userID alone to stay consistent with this.
		if (userID != null ? !userID.equals(that.userID) : that.userID != null)
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		return userID != null ? userID.hashCode() : 0;
	}
}
