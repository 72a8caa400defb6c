/*
 * Paged request for a tribe's guard ranking. The page size goes to the base list request, which
 * provides the offset and limit the helper sends. The tribe, user and ranking type are fixed here
 * at construction.
 */
package core_lib.domainbean_model.GetGuardList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

import core_lib.global_data_cache.GlobalConstant;

public class GetGuardListNetRequestBean extends BaseListNetRequestBean
{
	private final String tribeID;
	private final String userID;
	private final GlobalConstant.GuardRankingTypeEnum guardRankingType;

	/**
	 * pageSize is handed to the base list request, and how offset and limit follow from it is
	 * decided there.
	 */
	public GetGuardListNetRequestBean(int pageSize, String tribeID, String userID, GlobalConstant.GuardRankingTypeEnum guardRankingType)
	{
		super(pageSize);
		this.tribeID = tribeID;
		this.userID = userID;
		this.guardRankingType = guardRankingType;
	}

	public String getTribeID()
	{
		return tribeID;
	}

	public String getUserID()
	{
		return userID;
	}

	public GlobalConstant.GuardRankingTypeEnum getGuardRankingType()
	{
		return guardRankingType;
	}

	/**
	 * The paging values are left out of this string. The cache helper hashes it, so every page for
	 * one tribe, user and type maps to the same cache key.
	 */
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("GetGuardListNetRequestBean{");
		sb.append("tribeID='").append(tribeID).append('\'');
		sb.append(", userID='").append(userID).append('\'');
		sb.append(", guardRankingType=").append(guardRankingType);
		sb.append('}');
		return sb.toString();
	}
}
