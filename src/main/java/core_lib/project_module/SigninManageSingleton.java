/*
 * Tracks the current user's daily sign-in, keeping the last sign-in time and the latest sign-in
 * response, both mirrored to disk, and notifies java.util.Observable observers when the response
 * or its signed flag changes. LoginManageSingleton.init calls init, which keeps saved data only
 * for a Normal user; updateSinginInfo and clear set or reset both values together. getSigninState
 * turns the stored time and response into a state, and drops the response once its day has passed.
 */
package core_lib.project_module;

import core_lib.domainbean_model.Signin.SigninNetRespondBean;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.util.Calendar;
import java.util.Observable;

public final class SigninManageSingleton extends Observable {
    //**************************************************************************************************************************************************************
    private final String TAG = getClass().getSimpleName();
    /**
     * Created eagerly in the static initializer, so getInstance never returns null.
     */
    private static final SigninManageSingleton singleton;
    static {
        singleton = new SigninManageSingleton();
    }
    public static SigninManageSingleton getInstance(){
        return singleton;
    }
    //**************************************************************************************************************************************************************
    private long latestSigninTime = 0;
    private SigninNetRespondBean signinInfo;
    public void setLatestSigninTime(long latestSigninTime) {
        this.latestSigninTime = latestSigninTime;
        GlobalDataCacheForDiskTools.setLatestSigninTime(latestSigninTime);
    }
    public void init(){
        // Relies on LoginManageSingleton already holding the loaded login; for any other user type
        // both saved values are wiped on disk and the fields keep their defaults.
        if( LoginManageSingleton.getInstance.getUserTypeEnum() == GlobalConstant.UserTypeEnum.Normal ){
            this.signinInfo = GlobalDataCacheForDiskTools.getSingin();
            this.latestSigninTime = GlobalDataCacheForDiskTools.getLatestSigninTime();
        }else{
            GlobalDataCacheForDiskTools.setSignin(null);
            GlobalDataCacheForDiskTools.setLatestSigninTime(0);
        }
    }
    //签到时间早于今天（跨年或跨日）即视为过期
    private boolean isSigninExpired( long signinTime ){
        Calendar baseDate = Calendar.getInstance();
        baseDate.setTimeInMillis( signinTime );

        Calendar nowDate = Calendar.getInstance();
        // Compares calendar dates in the device's default time zone, not a 24-hour span: a sign-in
        // at 23:50 on day 100 is expired at 00:10 on day 101, while a time later than now is never
        // expired.
        return nowDate.after(baseDate) && ( baseDate.get( Calendar.YEAR ) != nowDate.get( Calendar.YEAR )|| baseDate.get(Calendar.DAY_OF_YEAR) != nowDate.get(Calendar.DAY_OF_YEAR) );
    }
    //**************************************************************************************************************************************************************
    private void setSigninInfoAndNotifyObservers( SigninNetRespondBean signinInfo ){
        // Reference comparison: passing the object already held, or null when already null,
        // neither writes to disk nor notifies.
        if( this.signinInfo != signinInfo ) {
            this.signinInfo = signinInfo;
            //保存签到信息
            GlobalDataCacheForDiskTools.setSignin(this.signinInfo );
            // Observable delivers to observers only after setChanged, so both calls are needed for
            // each notification.
            this.setChanged();
            this.notifyObservers();
        }
    }
    //**************************************************************************************************************************************************************
    public SigninNetRespondBean getSigninInfo() {
        return signinInfo;
    }
    //**************************************************************************************************************************************************************
    public GlobalConstant.SigninStateEnum getSigninState(){
        // A nonzero stored time takes precedence over the time inside signinInfo; the latter is
        // used only when the stored time is 0.
        if( latestSigninTime !=  0 ){
            if( isSigninExpired(latestSigninTime) ){
                // On expiry this getter clears the response and notifies observers as a side
                // effect, but leaves latestSigninTime unchanged.
                setSigninInfoAndNotifyObservers(null);
                return GlobalConstant.SigninStateEnum.UnSignin;
            }else{
                if( signinInfo == null )
                    return GlobalConstant.SigninStateEnum.RepeatSignin;

                return signinInfo.isSigned() ? GlobalConstant.SigninStateEnum.RepeatSignin : GlobalConstant.SigninStateEnum.FirstSignin;
            }
        }else{
            if( signinInfo == null )
                return GlobalConstant.SigninStateEnum.UnSignin;

            if( isSigninExpired(signinInfo.getTime()) ){
                setSigninInfoAndNotifyObservers(null);
                return GlobalConstant.SigninStateEnum.UnSignin;
            }
            return signinInfo.isSigned() ? GlobalConstant.SigninStateEnum.RepeatSignin : GlobalConstant.SigninStateEnum.FirstSignin;
        }
    }
    //**************************************************************************************************************************************************************
    public void setSigned( boolean isSigned ){
        if( signinInfo == null )
            return;

        // Writes and notifies only when the flag actually changes; nothing happens when no
        // response is held.
        if (signinInfo.isSigned() != isSigned) {
            signinInfo.setIsSigned(isSigned);
            //保存签到信息
            GlobalDataCacheForDiskTools.setSignin(signinInfo);
            this.setChanged();
            this.notifyObservers();
        }
    }
    //**************************************************************************************************************************************************************
    public void updateSinginInfo( SigninNetRespondBean signinInfo ){
        // The time is stored first, so an observer that calls getSigninState during the
        // notification already sees the new time.
        setLatestSigninTime(signinInfo.getTime());
        setSigninInfoAndNotifyObservers(signinInfo);
    }
    //**************************************************************************************************************************************************************
    public void clear(){
        // Called at logout: a time of 0 and a null response bring getSigninState back to UnSignin.
        setLatestSigninTime(0);
        setSigninInfoAndNotifyObservers(null);
    }
    //**************************************************************************************************************************************************************
}
