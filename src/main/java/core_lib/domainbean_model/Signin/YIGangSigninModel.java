/*
 * Tracks, for one tribe ID, whether today's sign-in is done and how long the current streak is.
 * The ID is fixed at construction, while the sign-in flag and streak can be updated through
 * setters.
 */
package core_lib.domainbean_model.Signin;

import java.io.Serializable;

public class YIGangSigninModel implements Serializable {
    private String tribeID = "";
    private boolean todayIsSignin;
    private int continuousSigninDays;

    public YIGangSigninModel(String tribeID, boolean todayIsSignin, int continuousSigninDays) {
        // The empty-string default is replaced by whatever is passed, including null.
        this.tribeID = tribeID;
        this.todayIsSignin = todayIsSignin;
        this.continuousSigninDays = continuousSigninDays;
    }

    public String getTribeID() {
        return tribeID;
    }

    public boolean isTodayIsSignin() {
        return todayIsSignin;
    }

    public int getContinuousSigninDays() {
        return continuousSigninDays;
    }

    public void setContinuousSigninDays(int continuousSigninDays) {
        this.continuousSigninDays = continuousSigninDays;
    }

    public void setTodayIsSignin(boolean todayIsSignin) {
        this.todayIsSignin = todayIsSignin;
    }

    @Override
    public String toString() {
        return "YIGangSigninModel{" +
                "tribeID='" + tribeID + '\'' +
                ", todayIsSignin=" + todayIsSignin +
                ", continuousSigninDays=" + continuousSigninDays +
                '}';
    }


}
