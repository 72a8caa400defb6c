/*
 * Follows one user's points through a day as a single ordered scenario. Alice creates a tribe,
 * signs in to it, claims the daily rewards numbered 2 and 10, and gives points to the tribe's
 * guard. The totals are then checked through the fraction list, the guard info, the sign-in
 * ranking and the points records. Every request changes the same day's balance, so the assertions
 * only hold in this order.
 */
package core_lib.domainbean_model.ReceiveChat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.FractionList.FractionListNetRequestBean;
import core_lib.domainbean_model.FractionList.FractionListNetRespondBean;
import core_lib.domainbean_model.GetTribeGuardInfo.GetTribeGuardInfoNetRequestBean;
import core_lib.domainbean_model.GetTribeGuardInfo.GetTribeGuardInfoNetRespondBean;
import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.domainbean_model.GiveGoods.GiveGoodsNetRequestBean;
import core_lib.domainbean_model.GiveGoods.GiveGoodsNetRespondBean;
import core_lib.domainbean_model.IntegralList.IntegralListNetRequestBean;
import core_lib.domainbean_model.IntegralList.IntegralListNetRespondBean;
import core_lib.domainbean_model.SignInRankList.SignInRankListNetRequestBean;
import core_lib.domainbean_model.SignInRankList.SignInRankListNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.YIGANGSignin.YIGANGSigninNetRequestBean;
import core_lib.global_data_cache.GlobalConstant.GiveGuardNumberTypeEnum;
import core_lib.global_data_cache.GlobalConstant.TribeVerifyTypeEnum;
import testsupport.LocalServerRule;
import testsupport.Net;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PointsServerTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void aDailySignInIsClaimedOnceAndThePointsGuardTheTribe() {
        Net.login("13900000041", "Alice");
        Tribe tribe = Net.ok(new CreateTribeNetRequestBean("Stars", "", "", "", TribeVerifyTypeEnum.Free, new TribeTagType(1, "饭圈")));
        String tribeID = tribe.getTribeID();
        // Claiming reward 2 before signing in is refused with code 0, and so is a second claim
        // after it was granted.
        assertEquals(0, Net.error(new GetIntegralNetRequestBean(2)));
        Net.ok(new YIGANGSigninNetRequestBean(tribeID));
        // A second sign-in on the same day is refused.
        assertEquals(0, Net.error(new YIGANGSigninNetRequestBean(tribeID)));
        Net.ok(new GetIntegralNetRequestBean(2));
        assertEquals(0, Net.error(new GetIntegralNetRequestBean(2)));
        // Reward 10 is claimed separately from reward 2 and succeeds.
        Net.ok(new GetIntegralNetRequestBean(10));
        FractionListNetRespondBean today = Net.ok(new FractionListNetRequestBean());
        // After one sign-in and both claims, the day's totals read 3 for sign-in and 13 in
        // credits.
        assertEquals(3, today.getSignin());
        assertEquals(13, today.getCredits());

        // A gift of the Least amount moves 10 points, and a second gift is then refused with code
        // 0.
        assertEquals(10, Net.<GiveGoodsNetRespondBean>ok(new GiveGoodsNetRequestBean(tribeID, "Stars", GiveGuardNumberTypeEnum.Least)).getNum());
        assertEquals(0, Net.error(new GiveGoodsNetRequestBean(tribeID, "Stars", GiveGuardNumberTypeEnum.Least)));
        GetTribeGuardInfoNetRespondBean guard = Net.ok(new GetTribeGuardInfoNetRequestBean(tribeID));
        assertEquals(10, guard.getTribeGuard());
        // Alice's own credits read 3, which is 13 less the 10 she gave.
        assertEquals(3, guard.getMineCredits());
        assertEquals(190, guard.getTodayLaveCredits());
        SignInRankListNetRespondBean signIns = Net.ok(new SignInRankListNetRequestBean(0, tribeID));
        // Alice's single sign-in shows as 1 in the tribe's ranking.
        assertEquals(1, signIns.getList().get(0).getSigninNum());
        IntegralListNetRespondBean records = Net.ok(new IntegralListNetRequestBean(0));
        assertEquals(3, records.getList().size());
        // a gift shows as record type 10 ("送出的积分"), its amount signed by the list
        assertEquals(10, records.getList().get(0).getType());
        assertEquals(10, records.getList().get(0).getJf());
    }
}
