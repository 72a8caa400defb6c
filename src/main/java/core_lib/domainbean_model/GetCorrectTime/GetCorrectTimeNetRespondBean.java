/*
 * Reply carrying the server's system time as a long, read through one getter and printed by
 * toString.
 */
package core_lib.domainbean_model.GetCorrectTime;

public class GetCorrectTimeNetRespondBean
{
	private long systemTime;

	public long getSystemTime()
	{
		return systemTime;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("GetCorrectTimeNetRespondBean{");
		sb.append("systemTime=").append(systemTime);
		sb.append('}');
		return sb.toString();
	}
}
