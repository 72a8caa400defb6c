/*
 * Holds the guard-value response as five int fields, with getters and a toString that prints all
 * of them.
 */
package core_lib.domainbean_model.GetTribeGuardInfo;

public class GetTribeGuardInfoNetRespondBean {
    /**
     *  tribeGuard : 10.0, // 守护值， 计算规则：汇总团队的鸟蛋数据，鸟蛋达到条件， 每加一个团队加一，
                            己方多少守护值
         mineGuard : 10.0, // 我的团队的鸟贴的数量

             mineCredits ： 540888， // 我的守护值，根据我数据中的鸟贴数量来现算！
         differGuard:  0, // 会长设置的差异值
         todayLaveCredits : 1, // 今天还未领的守护值， 为0 显示已领完， 大于0 则显示“
                                    获取%s守护值”
     */

    private int tribeGuard;
    /**
     * All five values are primitive ints, so any that are never assigned read as 0; for
     * todayLaveCredits, 0 is also the value the comment above treats as fully claimed.
     */
    private int mineGuard;
    private int mineCredits;
    private int differGuard;
    private int todayLaveCredits;

    public int getTodayLaveCredits() {
        return todayLaveCredits;
    }

    public int getTribeGuard() {
        return tribeGuard;
    }

    public int getMineGuard() {
        return mineGuard;
    }

    public int getMineCredits() {
        return mineCredits;
    }

    public int getDifferGuard() {
        return differGuard;
    }

    @Override
    public String toString() {
        return "GetTribeGuardInfoNetRespondBean{" +
                "tribeGuard=" + tribeGuard +
                ", mineGuard=" + mineGuard +
                ", mineCredits=" + mineCredits +
                ", differGuard=" + differGuard +
                ", todayLaveCredits=" + todayLaveCredits +
                '}';
    }
}
