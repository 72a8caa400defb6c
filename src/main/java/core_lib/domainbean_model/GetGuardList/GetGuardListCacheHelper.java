/*
 * Keeps guard list replies in an in-memory map keyed by a hash of the request. A cache miss
 * creates an empty reply. A network reply is merged into the stored one through CacheTools, and
 * its description is copied over. The disk and local hooks do nothing, so the cache lasts only as
 * long as this object.
 */
package core_lib.domainbean_model.GetGuardList;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;
import cn.dranovel.other.utils.SimpleMD5Tools;

import java.util.HashMap;
import java.util.Map;

public class GetGuardListCacheHelper implements ICacheHelper<GetGuardListNetRequestBean, GetGuardListNetRespondBean>
{
	/**
	 * Keys are the lowercase MD5 of the request's toString, and values are the merged replies.
	 */
	private Map<String,GetGuardListNetRespondBean> localCache = new HashMap<>();

	/**
	 * The hashed text holds only tribeID, userID and ranking type, so requests that differ only in
	 * offset or limit share one entry.
	 */
	private String getCacheKey(GetGuardListNetRequestBean getGuardListNetRequestBean)
	{
		return SimpleMD5Tools.getMd5ToLowerCase(getGuardListNetRequestBean.toString());
	}

	@Override
	public GetGuardListNetRespondBean getCache(GetGuardListNetRequestBean getGuardListNetRequestBean)
	{
		String key = getCacheKey(getGuardListNetRequestBean);
		// On a miss a fresh empty reply is stored first, so getCache always returns an object held
		// in the map.
		if (!localCache.containsKey(key))
		{
			localCache.put(key, new GetGuardListNetRespondBean());
		}
		return localCache.get(key);
	}

	@Override
	public void clearCache(GetGuardListNetRequestBean getGuardListNetRequestBean)
	{
		localCache.remove(getCacheKey(getGuardListNetRequestBean));
	}

	@Override
	public void initiate(Class<GetGuardListNetRespondBean> netRespondBeanClass) throws Exception
	{
	}

	@Override
	public void saveCacheToDisk()
	{
	}

	@Override
	public void setCacheFromLocal(GetGuardListNetRequestBean getGuardListNetRequestBean, GetGuardListNetRespondBean getGuardListNetRespondBean)
	{
	}

	@Override
	public void setCacheFromNet(GetGuardListNetRequestBean getGuardListNetRequestBean, GetGuardListNetRespondBean getGuardListNetRespondBean, Object extraSource)
	{
		CacheTools.updateList(getGuardListNetRequestBean, getCache(getGuardListNetRequestBean), getGuardListNetRespondBean);
		GetGuardListNetRespondBean cache = getCache(getGuardListNetRequestBean);
		CacheTools.updateList(getGuardListNetRequestBean, cache, getGuardListNetRespondBean);
		// The description is copied after the list merge, so the cached reply carries the desc of
		// the latest network reply.
		cache.setDesc(getGuardListNetRespondBean.getDesc());
	}

	@Override
	public boolean isHasCache(GetGuardListNetRequestBean getGuardListNetRequestBean)
	{
		// Calling getCache here also creates an empty entry for a request not seen before, so
		// merely checking adds to the map.
		return getCache(getGuardListNetRequestBean).getList().size()>0;
	}

	@Override
	public void clearAllCache()
	{
		localCache.clear();
	}

}
