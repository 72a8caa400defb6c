/*
 * Describes a POST to the topic fetch path whose reply is a GetPKTopicNetRespondBean. It sends the
 * chat room, tribe and user IDs as form parameters.
 */
package core_lib.domainbean_model.GetPKTopic;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

public final class GetPKTopicDomainBeanHelper extends BaseDomainBeanHelper<GetPKTopicNetRequestBean,GetPKTopicNetRespondBean>
{
	@Override
	public String method(GetPKTopicNetRequestBean tRequestBean)
	{
		return "POST";
	}

	@Override
	public String path(GetPKTopicNetRequestBean tRequestBean)
	{
		return "tribe/topic/gettopic";
	}

	@Override
	public Map<String, String> parameters(GetPKTopicNetRequestBean getPKTopicNetRequestBean) throws Exception
	{
		// chatRoomID is the only value checked. tribeID and userID go into the map as given, null
		// included.
		if (TextUtils.isEmpty(getPKTopicNetRequestBean.getChatRoomID()))
		{
			throw new Exception("chatRoomID 参数为空!");
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("chatRoomID", getPKTopicNetRequestBean.getChatRoomID());
		data.put("tribeID", getPKTopicNetRequestBean.getTribeID());
		data.put("userID", getPKTopicNetRequestBean.getUserID());
		return data;
	}
}
