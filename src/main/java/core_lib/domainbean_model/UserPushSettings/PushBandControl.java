/*
 * Holds one shake count, zero by Java default, which is read through a getter and printed by
 * toString.
 */
package core_lib.domainbean_model.UserPushSettings;

import java.io.Serializable;

/**
 * 推送手环震动通知
 */

public class PushBandControl implements Serializable {

    private int shakeTimes;

    public int getShakeTimes() {
        return shakeTimes;
    }

    @Override
    public String toString() {
        return "PushBandControl{" +
                "shakeTimes=" + shakeTimes +
                '}';
    }
}
