/*
 * A clickable sign-in badge for one circle ID: it inflates its own layout, binds its two child
 * views, and on a click sends a sign-in request through the app network engine. Its look is read
 * each time from the model that YIGangSigninManager holds for tribeID. So updateSigninButtonState
 * runs at construction, after a successful sign-in and whenever an observed object calls update.
 * Callers must set the ID with setTribeID before a click does anything, and can call onDestroyView
 * to cancel the latest request.
 */
package com.prinevik;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.yigangsignin.YIGangSigninManager;

import core_lib.domainbean_model.Signin.YIGangSigninModel;
import core_lib.domainbean_model.YIGANGSignin.YIGANGSigninNetRequestBean;
import core_lib.domainbean_model.YIGANGSignin.YIGANGSigninNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.Observer;

public class SigninButton extends RelativeLayout implements Observer {
    @BindView(R.id.signin_day)
    TextView signinDay;
    @BindView(R.id.signin_imageView)
    ImageView signinImageView;
    /**
     * Empty until setTribeID is called; while empty, clicks send nothing and the state shown is
     * the model looked up for the empty ID.
     */
    private String tribeID = "";
    private final String TAG = getClass().getSimpleName();
    /**
     * Never null: it starts as a placeholder handle so isIdle and cancel can be called before the
     * first request, and each request replaces it with its own handle.
     */
    private INetRequestHandle requestHandleForYIGANGSignin = new NetRequestHandleNilObject();
    /**
     * Kept for the Toasts shown from the network callbacks.
     */
    private Context context;

    public SigninButton(Context context) {
        super(context);
        this.context = context;

        initViews(context);
    }

    public SigninButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews(context);

    }

    /**
     * Runs from both constructors, before any setTribeID call, so the first state shown is for the
     * empty ID; inflating with attachToRoot true makes this view the parent in which
     * ButterKnife.bind finds the two bound children.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.control_sigin_button, this, true);
        ButterKnife.bind(this);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestYIGANGSignin();
            }
        });
        updateSigninButtonState();
    }

    /**
     * 更新签到按钮的状态
     */
    public void updateSigninButtonState() {
        // The model is fetched afresh at each use; for example, 5 continuous days is shown as
        // white "已连续签到", green "5", white "天".
        if (YIGangSigninManager.getInstance.getYIGangSigninModel(tribeID) != null && YIGangSigninManager.getInstance.getYIGangSigninModel(tribeID).isTodayIsSignin()) {
            signinImageView.setImageResource(R.mipmap.icon_signin);
            SimpleSpannableStringBuilder simpleSpannableStringBuilder = new SimpleSpannableStringBuilder();
            simpleSpannableStringBuilder.append(Color.parseColor("#FEFEFE"), "已连续签到");
            simpleSpannableStringBuilder.append(Color.parseColor("#21FBBE"), YIGangSigninManager.getInstance.getYIGangSigninModel(tribeID).getContinuousSigninDays() + "");
            simpleSpannableStringBuilder.append(Color.parseColor("#FEFEFE"), "天");
            signinDay.setText(simpleSpannableStringBuilder.build());
            GregorianCalendar mCalendar = new GregorianCalendar();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            Date nTime = mCalendar.getTime(); //获得当前时间
            // The flag is cleared only after the icon and text are set, so this call still shows
            // the signed look and the unsigned look appears on the next call; worked through
            // getTomorrowZerolast10min, this check is true from 23:00 to 08:00 at UTC+8.
            if (nTime.after(getTomorrowZerolast10min())) {//超过该时刻后，UI 恢复未签到状态
                YIGangSigninManager.getInstance.getYIGangSigninModel(tribeID).setTodayIsSignin(false);
            }
        } else {
            signinImageView.setImageResource(R.mipmap.icon_un_signin);
            signinDay.setText("签到");
        }
    }

    public void onCreateView() {

    }

    /**
     * 请求远算签到
     */
    private void requestYIGANGSignin() {
        // Drops a click while the previous sign-in request is still in flight, so repeated taps
        // send one request.
        if (!requestHandleForYIGANGSignin.isIdle()) {
            return;
        }
        // No request is sent until setTribeID has supplied a non-empty ID.
        if (TextUtils.isEmpty(tribeID)) {
            return;
        }
        YIGANGSigninNetRequestBean yigangSigninNetRequestBean = new YIGANGSigninNetRequestBean(tribeID);
        requestHandleForYIGANGSignin = AppNetworkEngineSingleton.getInstance.requestDomainBean(yigangSigninNetRequestBean, new IRespondBeanAsyncResponseListener<YIGANGSigninNetRespondBean>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onEnd(NetRequestResultEnum nrre, YIGANGSigninNetRespondBean yigangSigninNetRespondBean, ErrorBean errorBean) {

            }

            @Override
            public void onSuccess(YIGANGSigninNetRespondBean respondBean) {
                Toast.makeText(context, "签到成功", Toast.LENGTH_SHORT).show();
                // Replaces the stored model with one marked as signed today and copies the
                // continuous day count unchanged from the existing model, so a model for tribeID
                // must already exist here; the refresh below then shows the signed look.
                YIGangSigninManager.getInstance.updataYIGangSigninModel(tribeID, new YIGangSigninModel(tribeID, true, YIGangSigninManager.getInstance.getYIGangSigninModel(tribeID).getContinuousSigninDays()));
                updateSigninButtonState();


            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(context, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Cancels the handle of the latest sign-in request, or the placeholder if no request was ever
     * sent.
     */
    public void onDestroyView() {
        requestHandleForYIGANGSignin.cancel();
    }

    /**
     * YIGANG签到数据更新刷新
     */
    @Override
    public void update(Observable observable, Object o) {
        // Observer callback: ignores both arguments and redraws from the manager's current model.
        updateSigninButtonState();
    }

    /**
     * 设置 此签到按钮即将用于哪一个界面 的 圈的 id
     *
     * @param tribeID id
     */
    public void setTribeID(String tribeID) {
        // Only stores the ID; the shown state is not redrawn until updateSigninButtonState runs
        // again.
        this.tribeID = tribeID;
    }

    /**
     * 获取第二天0点（东八区）前1小时的时刻
     */
    public Date getTomorrowZerolast10min() {
        Date date = new Date();
        // Rounds now down to midnight UTC, moves back 8 hours to midnight at UTC+8, adds a day and
        // takes off an hour; at 10:00 UTC this gives 15:00 UTC the same day, which is 23:00 at
        // UTC+8, while from 16:00 UTC on the result stays at 15:00 UTC of that UTC day and so lies
        // in the past.
        date.setTime(date.getTime() - (date.getTime() % (60 * 60 * 24 * 1000)) - (8 * 60 * 60 * 1000) + (1000 * 60 * 60 * 24) - (1 * 60 * 60 * 1000));
        return date;
    }
}
