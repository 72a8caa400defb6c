/*
 * Describes a GET request to the system time path whose reply is a GetCorrectTimeNetRespondBean.
 * The request bean has no fields, so every call sends the same thing.
 */
package core_lib.domainbean_model.GetCorrectTime;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.Map;

public class GetCorrectTimeDomainBeanHelper extends BaseDomainBeanHelper<GetCorrectTimeNetRequestBean, GetCorrectTimeNetRespondBean>
{
	@Override
	public Map<String, String> parameters(GetCorrectTimeNetRequestBean getCorrectTimeNetRequestBean) throws Exception
	{
		// Adds no parameters of its own and passes the bean straight to the base class, which
		// decides what map comes back.
		return super.parameters(getCorrectTimeNetRequestBean);
	}

	@Override
	public String method(GetCorrectTimeNetRequestBean getCorrectTimeNetRequestBean)
	{
		return "GET";
	}

	@Override
	public String path(GetCorrectTimeNetRequestBean getCorrectTimeNetRequestBean)
	{
		return "tribe/user/getsystemtime";
	}
}
