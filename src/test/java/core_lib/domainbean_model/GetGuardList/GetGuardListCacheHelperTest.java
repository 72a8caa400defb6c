/*
 * Checks the paging rule of GetGuardListCacheHelper: a response for a later offset is appended to
 * the cached first page, and a response for offset 0 replaces it. For example, 20 entries and then
 * 1 at offset 20 give 21 cached entries, and a fresh offset-0 page of 2 leaves 2.
 */
package core_lib.domainbean_model.GetGuardList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core_lib.global_data_cache.GlobalConstant.GuardRankingTypeEnum;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GetGuardListCacheHelperTest {

    /**
     * Builds a response holding the given number of empty GuardListModel entries, since only the
     * list length is checked.
     */
    private static GetGuardListNetRespondBean page(int size) {
        GetGuardListNetRespondBean page = new GetGuardListNetRespondBean();
        for (int i = 0; i < size; i++) {
            page.getList().add(new GuardListModel());
        }
        return page;
    }

    @Test
    public void aLaterPageIsAddedOnceAndARefreshStartsOver() {
        GetGuardListCacheHelper helper = new GetGuardListCacheHelper();
        GetGuardListNetRequestBean first = new GetGuardListNetRequestBean(0, "t", "u", GuardRankingTypeEnum.SumRanking);
        helper.setCacheFromNet(first, page(20), null);
        helper.setCacheFromNet(new GetGuardListNetRequestBean(20, "t", "u", GuardRankingTypeEnum.SumRanking), page(1), null);
        assertEquals(21, helper.getCache(first).getList().size());

        helper.setCacheFromNet(first, page(2), null);
        assertEquals(2, helper.getCache(first).getList().size());
    }
}
