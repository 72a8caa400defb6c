/*
 * Describes a POST request to the chat room info path and says the reply is parsed into a Tribe.
 * It builds a two-entry form from the request bean, but only after rejecting an empty user ID or
 * tribe ID.
 */
package core_lib.domainbean_model.GetChatRoomInfo;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.TribeList.Tribe;

import java.util.HashMap;
import java.util.Map;

public final class GetChatRoomInfoDomainBeanHelper extends BaseDomainBeanHelper<GetChatRoomInfoNetRequestBean,Tribe>
{
	@Override
	public Class<Tribe> netRespondBeanClass()
	{
		return Tribe.class;
	}

	@Override
	public String method(GetChatRoomInfoNetRequestBean tRequestBean)
	{
		return "POST";
	}

	@Override
	public String path(GetChatRoomInfoNetRequestBean tRequestBean)
	{
		return "tribe/chat/getchatroominfo";
	}

	@Override
	public Map<String, String> parameters(GetChatRoomInfoNetRequestBean getChatroomInfoRequestBean) throws Exception
	{
		// Both IDs are checked before any map is built. A missing or empty one makes the request
		// fail with an exception, so a form with one ID is never sent.
		if (TextUtils.isEmpty(getChatroomInfoRequestBean.getUserID()))
		{
			throw new Exception("userId 不能为空!");
		}
		if (TextUtils.isEmpty(getChatroomInfoRequestBean.getTribeID()))
		{
			throw new Exception("tribeId 不能为空!");
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("tribeID", getChatroomInfoRequestBean.getTribeID());
		data.put("userID", getChatroomInfoRequestBean.getUserID());

		return data;
	}
}
