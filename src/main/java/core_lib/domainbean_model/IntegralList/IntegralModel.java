/*
 * Serializable record of one integral entry that has only getters, so its values come from
 * whatever builds the object.
 */
package core_lib.domainbean_model.IntegralList;

import java.io.Serializable;

public class IntegralModel implements Serializable {

    /**
     * Starts as "" so getTribeName gives an empty string, not null, when nothing assigns it.
     */
    private String tribeName = "";
    private int type;
    private int jf;
    private long addTime;

    public IntegralModel() {
    }

    public String getTribeName() {
        return tribeName;
    }

    public int getType() {
        return type;
    }

    public int getJf() {
        return jf;
    }

    public long getAddTime() {
        return addTime;
    }

    @Override
    public String toString() {
        // addTime is not part of the text form.
        return "IntegralModel{" +
                "tribeName='" + tribeName + '\'' +
                ", type=" + type +
                ", jf=" + jf +
                '}';
    }
}
