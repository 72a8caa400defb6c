/*
 * Describes a POST to the guard ranking list path. It turns a paged request bean into five string
 * parameters: user, tribe, offset, limit and the ranking type's code.
 */
package core_lib.domainbean_model.GetGuardList;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public class GetGuardListDomainBeanHelper extends BaseDomainBeanHelper<GetGuardListNetRequestBean, GetGuardListNetRespondBean>
{
	@Override
	public Map<String, String> parameters(GetGuardListNetRequestBean getGuardListNetRequestBean) throws Exception
	{
		// Only tribeID is required. userID is put into the map as given, even when it is empty or
		// null.
		if (TextUtils.isEmpty(getGuardListNetRequestBean.getTribeID()))
		{
			throw new Exception("tribeID 为空.");
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put("userID", getGuardListNetRequestBean.getUserID());
		data.put("tribeID", getGuardListNetRequestBean.getTribeID());
		// Paging numbers and the ranking code become strings by concatenation with an empty
		// string, so offset 20 is sent as "20".
		data.put("offset", getGuardListNetRequestBean.getOffset() + "");
		data.put("limit", getGuardListNetRequestBean.getLimit() + "");
		data.put("type", getGuardListNetRequestBean.getGuardRankingType().getCode() + "");
		return data;
	}

	@Override
	public String method(GetGuardListNetRequestBean getGuardListNetRequestBean)
	{
		return "POST";
	}

	@Override
	public String path(GetGuardListNetRequestBean getGuardListNetRequestBean)
	{
		return "tribe/tribeInfo/guardranklist";
	}
}
