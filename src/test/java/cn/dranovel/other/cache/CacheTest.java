/*
 * Checks that the response cache for IntegralListNetRequestBean merges list pages, writes them to
 * disk and gives them back to a newly made helper, and that a request type with nothing to cache
 * stays uncached. Both tests use the shared Cache.getInstance singleton, so each call sees the
 * state left by the calls before it. setUp initialises the disk tools first, and the save and
 * reload steps depend on that.
 */
package cn.dranovel.other.cache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core_lib.domainbean_model.IntegralList.IntegralListCacheHelper;
import core_lib.domainbean_model.IntegralList.IntegralListNetRequestBean;
import core_lib.domainbean_model.IntegralList.IntegralListNetRespondBean;
import core_lib.domainbean_model.IntegralList.IntegralModel;
import core_lib.domainbean_model.Logout.LogoutNetRequestBean;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Before
    public void setUp() {
        // Runs before each test, so the disk cache has the application context and its two
        // identifying strings before anything is saved or reloaded.
        GlobalDataCacheForDiskTools.init(RuntimeEnvironment.getApplication(), "YIGANG", "1.0");
    }

    /**
     * The entries are left empty because the assertions only count them and read the last-page
     * flag.
     */
    private static IntegralListNetRespondBean page(int size, boolean lastPage) {
        IntegralListNetRespondBean page = new IntegralListNetRespondBean();
        for (int i = 0; i < size; i++) {
            page.getList().add(new IntegralModel());
        }
        page.setLastPage(lastPage);
        return page;
    }

    /**
     * The helper a fresh start would make: it reads what was saved to disk.
     */
    private static IntegralListNetRespondBean reloadFromDisk() throws Exception {
        IntegralListCacheHelper helper = new IntegralListCacheHelper();
        // The helper is initiated with the response class before getCache, which gives it the type
        // to read back from disk.
        helper.initiate(IntegralListNetRespondBean.class);
        return helper.getCache(new IntegralListNetRequestBean(0));
    }

    @Test
    public void responsesMergeIntoTheCacheWhichIsSavedAndLoadedFromDisk() throws Exception {
        // The way the engine hands each response over.
        ICacheHelper helper = Cache.getInstance.findCacheHelperByCacheRequestBeanClass(IntegralListNetRequestBean.class);
        // The second request is built with 2 where the first used 0, and its one-entry last page
        // is added to the first page: 2 + 1 = 3 entries, with the last-page flag of the newer
        // page.
        helper.setCacheFromNet(new IntegralListNetRequestBean(0), page(2, false), null);
        helper.setCacheFromNet(new IntegralListNetRequestBean(2), page(1, true), null);

        IntegralListNetRespondBean cache = Cache.getInstance.getCache(new IntegralListNetRequestBean(0));
        assertEquals(3, cache.getList().size());
        assertTrue(cache.isLastPage());
        assertTrue(Cache.getInstance.hasCache(new IntegralListNetRequestBean(0)));

        Cache.getInstance.saveAllCacheToDisk();
        assertEquals(3, reloadFromDisk().getList().size());

        // A first page again replaces the list.
        helper.setCacheFromNet(new IntegralListNetRequestBean(0), page(1, false), null);
        // The cache object fetched earlier now shows the replacement, so getCache hands back the
        // live object rather than a snapshot.
        assertEquals(1, cache.getList().size());
        assertFalse(cache.isLastPage());

        // Clearing reaches the disk as well: hasCache turns false, and a reload gives an empty
        // list rather than null.
        Cache.getInstance.removeAllCache();
        assertFalse(Cache.getInstance.hasCache(new IntegralListNetRequestBean(0)));
        assertEquals(0, reloadFromDisk().getList().size());
    }

    @Test
    public void requestsWithoutCacheHelperAreNotCached() {
        LogoutNetRequestBean request = new LogoutNetRequestBean();
        // A helper is still returned for a request type without caching, since the chained call
        // would otherwise throw, but it keeps nothing of the response.
        Cache.getInstance.findCacheHelperByCacheRequestBeanClass(LogoutNetRequestBean.class).setCacheFromNet(request, new Object(), null);
        assertFalse(Cache.getInstance.hasCache(request));
        assertNull(Cache.getInstance.getCache(request));
    }
}
