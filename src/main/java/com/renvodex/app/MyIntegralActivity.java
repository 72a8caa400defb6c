/*
 * Shows the signed-in user's point total and today's task-reward progress, and lets the user claim
 * each task's reward from its button. onCreate binds the views, styles the task labels, wires each
 * claim button to requestReceiveChat with a task code, starts the first requestFractionList and
 * prepares the rewarded-video ad client. onResume then loads an ad each time the screen comes
 * back. A successful claim, a posted SinaShareEvent, or a closed ad whose reward was verified each
 * lead back to requestFractionList. Its response redraws the total, the progress bar and the
 * button states through updataButtonStause. Two request-handle fields keep at most one claim and
 * one list refresh in flight at a time, and finish cancels both.
 */
package com.renvodex.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.event_bus.SinaShareEvent;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.integral.IntegralListActivity;
import com.share.UMShareModel;
import com.share.UMShareTools;
import com.toutiao.config.TTAdManagerHolder;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.FractionList.FractionListNetRequestBean;
import core_lib.domainbean_model.FractionList.FractionListNetRespondBean;
import core_lib.domainbean_model.ReceiveChat.GetIntegralNetRequestBean;
import core_lib.domainbean_model.ReceiveChat.GetIntegralNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every view field below is injected by ButterKnife.bind in onCreate, so none of them may be used
 * before that call.
 */
public class MyIntegralActivity extends AppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.today_integral_progress_textview)
    TextView todayIntegralProgressTextview;
    @BindView(R.id.today_integral_progress_view)
    ProgressBar todayIntegralProgressView;
    @BindView(R.id.integral_rule_textView)
    TextView integralRuleTextView;
    @BindView(R.id.user_integral_textView)
    TextView userIntegralTextView;
    @BindView(R.id.my_integral_label3)
    ImageView myIntegralLabel3;
    @BindView(R.id.integral_list_textView)
    TextView integralListTextView;
    @BindView(R.id.label1_textview)
    TextView label1Textview;
    @BindView(R.id.label1_button)
    TextView label1Button;
    @BindView(R.id.label2)
    TextView label2;
    @BindView(R.id.label2_button)
    TextView label2Button;
    @BindView(R.id.label4)
    TextView label4;
    @BindView(R.id.label4_tate_textView)
    TextView label4TateTextView;
    @BindView(R.id.label4_button)
    TextView label4Button;
    @BindView(R.id.label6)
    TextView label6;
    @BindView(R.id.label6_tate_textView)
    TextView label6TateTextView;
    @BindView(R.id.label6_button)
    TextView label6Button;
    @BindView(R.id.label8)
    TextView label8;
    @BindView(R.id.label8_button)
    TextView label8Button;
    @BindView(R.id.label9)
    TextView label9;
    @BindView(R.id.label9_button)
    TextView label9Button;
    @BindView(R.id.label10)
    TextView label10;
    @BindView(R.id.label10_button)
    TextView label10Button;
    @BindView(R.id.label10_tate_textView)
    TextView label10TateTextView;
    @BindView(R.id.label10_desc_textview)
    TextView label10DescTextview;
    @BindView(R.id.label11)
    TextView label11;
    @BindView(R.id.label11_button)
    TextView label11Button;
    /**
     * Placeholder handles keep both fields non-null before the first request. Each request method
     * replaces its field with the handle returned by the network engine, and finish cancels
     * whichever handle is current.
     */
    private INetRequestHandle requestHandleForReceiveChat = new NetRequestHandleNilObject();
    private INetRequestHandle requestHandleForFractionList = new NetRequestHandleNilObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);
        // The left button closes the screen through the overridden finish, which also cancels any
        // pending requests.
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the points history screen through its newIntent factory.
        integralListTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntegralListActivity.newIntent(MyIntegralActivity.this);
                startActivity(intent);
            }
        });

        integralRuleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyIntegralActivity.this, IntegralDescriptionActivity.class);
                startActivity(intent);
            }
        });


        {
            // Each block builds one task row's label as a two-part span: the task name at 13 dip
            // in one colour and the reward amount at 11 dip in another. The true flag makes
            // AbsoluteSizeSpan use dip units. The block then binds that row's button to a claim
            // carrying the row's task code.
            SimpleSpannableStringBuilder stringBuilder = new SimpleSpannableStringBuilder();
            stringBuilder.append("登录奖励    ", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(13, true),
                    new ForegroundColorSpan(Color.parseColor("#ff21fbbe")));
            stringBuilder.append("+2", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(11, true),
                    new ForegroundColorSpan(Color.parseColor("#3A4F87")));
            label1Textview.setText(stringBuilder.build());

            // The click does not change this button directly; its state changes only after the
            // claim succeeds and the list refresh redraws every row.
            label1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestReceiveChat(1);
                }
            });
        }


        {
            SimpleSpannableStringBuilder stringBuilder = new SimpleSpannableStringBuilder();
            stringBuilder.append("站内签到    ", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(13, true),
                    new ForegroundColorSpan(Color.parseColor("#ff21fbbe")));
            stringBuilder.append("+3", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(11, true),
                    new ForegroundColorSpan(Color.parseColor("#3A4F87")));
            label2.setText(stringBuilder.build());

            label2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestReceiveChat(2);
                }
            });
        }

        {
            SimpleSpannableStringBuilder stringBuilder = new SimpleSpannableStringBuilder();
            stringBuilder.append("参与活动    ", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(13, true),
                    new ForegroundColorSpan(Color.parseColor("#ff21fbbe")));
            stringBuilder.append("+3", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(11, true),
                    new ForegroundColorSpan(Color.parseColor("#3A4F87")));
            label4.setText(stringBuilder.build());

            label4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This task pays 3 points per claim and can be claimed more than once.
                    // updataButtonStause treats 6 points as complete.
                    requestReceiveChat(4);
                }
            });
        }

        {
            SimpleSpannableStringBuilder stringBuilder = new SimpleSpannableStringBuilder();
            stringBuilder.append("点赞活动公告精华    ", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(13, true),
                    new ForegroundColorSpan(Color.parseColor("#ff21fbbe")));
            stringBuilder.append("+2", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(11, true),
                    new ForegroundColorSpan(Color.parseColor("#3A4F87")));
            label6.setText(stringBuilder.build());

            label6Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestReceiveChat(6);
                }
            });
        }

        {
            SimpleSpannableStringBuilder stringBuilder = new SimpleSpannableStringBuilder();
            stringBuilder.append("微博分享    ", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(13, true),
                    new ForegroundColorSpan(Color.parseColor("#ff21fbbe")));
            stringBuilder.append("+10", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(11, true),
                    new ForegroundColorSpan(Color.parseColor("#3A4F87")));
            label8.setText(stringBuilder.build());

            // The share row never calls requestReceiveChat. It only starts a share, and its credit
            // appears once onEvent receives a SinaShareEvent and refreshes the list.
            label8Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the SINA client is not installed, a toast is shown and no share is
                    // attempted.
                    if (!UMShareAPI.get(MyIntegralActivity.this).isInstall(MyIntegralActivity.this, SHARE_MEDIA.SINA)) {
                        Toast.makeText(MyIntegralActivity.this, "未安装客户端,请先下载客户端!", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // Builds a text-only share aimed at the SINA target. UMShareTools.share starts
                    // it, and the share library gets its result through onActivityResult.
                    UMShareModel shareModel = new UMShareModel(SHARE_MEDIA.SINA);
                    shareModel.setText("我正在#乐享#参加第二期【饭圈】人气社群榜的活动，下载乐享app http://download.example ，和我一起加入站子，参加饭圈团建，有丰厚团建奖金拿哦 @乐享APP");
                    Toast.makeText(MyIntegralActivity.this, "开始分享吧~", Toast.LENGTH_SHORT).show();
                    UMShareTools.share(MyIntegralActivity.this, shareModel);
                }
            });
        }


        {
            SimpleSpannableStringBuilder stringBuilder = new SimpleSpannableStringBuilder();
            stringBuilder.append("全部完成    ", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(13, true),
                    new ForegroundColorSpan(Color.parseColor("#ff21fbbe")));
            stringBuilder.append("+30", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(11, true),
                    new ForegroundColorSpan(Color.parseColor("#3A4F87")));
            label9.setText(stringBuilder.build());
            label9Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestReceiveChat(9);
                }
            });
        }

        {

            // No spanned label is built for row 10 here; only its claim button is wired, with task
            // code 10.
            label10Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestReceiveChat(10);
                }
            });
        }


        // First load of the totals and button states. Every later refresh goes through the same
        // guarded method.
        requestFractionList();


        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //step4:创建TTAdNative对象,用于调用SDK相关接口
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        // mTTAdNative must be created here because onResume, which runs after onCreate, calls
        // loadAd on it straight away.
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        label11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mttRewardVideoAd stays null until onRewardVideoAdLoad fires, so taps before an
                // ad has loaded do nothing.
                if (mttRewardVideoAd != null) {
                    //step6:在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd(MyIntegralActivity.this);
                    // Clearing the reference lets each loaded ad be shown only once. The next ad
                    // comes from the loadAd call in onResume.
                    mttRewardVideoAd = null;
                }
            }
        });

        // Registered here and unregistered in onDestroy, so onEvent receives share events for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
    }

    /**
     * @param code 类型：1、登录;2、签到;4、参与活动（*3,最多两条）;6、点赞活动公告精华（*2,最多三条）;9、完成所有积分任务;10点赞;11看广告
     */
    private void requestReceiveChat(int code) {
        // While a claim is still in flight, further taps return here without sending a new
        // request, so a fast double tap sends only one claim.
        if (!requestHandleForReceiveChat.isIdle()) return;

        GetIntegralNetRequestBean request = new GetIntegralNetRequestBean(code);
        // The returned handle replaces the field, so the guard above treats this request as busy
        // until it ends.
        requestHandleForReceiveChat = AppNetworkEngineSingleton.getInstance.requestDomainBean(request, new IRespondBeanAsyncResponseListener<GetIntegralNetRespondBean>() {
            @Override
            public void onSuccess(GetIntegralNetRespondBean bean) {
                Toast.makeText(MyIntegralActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Shows the message carried by the ErrorBean.
                Toast.makeText(MyIntegralActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBegin() {

            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, GetIntegralNetRespondBean bean, ErrorBean errorBean) {

                // Only a successful claim triggers a refresh, so a failed claim leaves the buttons
                // as they were. The refresh itself is skipped if a list request is already
                // running.
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    requestFractionList();
                }

            }
        });
    }

    private void requestFractionList() {
        // Same single-flight guard as requestReceiveChat: a call that arrives while a refresh is
        // pending is dropped, not queued.
        if (!requestHandleForFractionList.isIdle()) return;

        FractionListNetRequestBean request = new FractionListNetRequestBean();
        requestHandleForFractionList = AppNetworkEngineSingleton.getInstance.requestDomainBean(request, new IRespondBeanAsyncResponseListener<FractionListNetRespondBean>() {
            @Override
            public void onSuccess(FractionListNetRespondBean bean) {
                // updataButtonStause sets each row's colour, label and enabled state from the
                // per-task point counters in this response.
                updataButtonStause(bean);
                userIntegralTextView.setText(bean.getCredits() + "积分");
                // 57 is the sum of the per-task caps checked in updataButtonStause: login 2 +
                // signin 3 + joinPost 6 + liked 6 + relayWeibo 10 + finish 30.
                todayIntegralProgressView.setMax(57);
                // Progress is the sum of the same six counters; praise is not part of the bar or
                // the text. For example, login 2, signin 3 and joinPost 3 with the rest at 0 gives
                // 8.
                todayIntegralProgressView.setProgress(
                        bean.getSignin() +
                                bean.getLogin() +
                                bean.getJoinPost() +
                                bean.getLiked() +
                                bean.getRelayWeibo() +
                                bean.getFinish());

                // Java evaluates + from left to right, so the six ints are added first and only
                // the total is joined to the "/57" suffix. The example above shows 8/57.
                todayIntegralProgressTextview.setText(
                        bean.getSignin() +
                                bean.getLogin() +
                                bean.getJoinPost() +
                                bean.getLiked() +
                                bean.getRelayWeibo() +
                                bean.getFinish() + "/57");

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(MyIntegralActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBegin() {

            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, FractionListNetRespondBean bean, ErrorBean errorBean) {

            }
        });
    }

    /**
     * Makes three passes over the rows: text colour, button label, then enabled state. A row
     * counts as done when its counter reaches that task's cap; for example, joinPost reaches 6
     * after two claims of 3.
     */
    private void updataButtonStause(FractionListNetRespondBean bean) {
        // White marks a finished row and the lingqu colour an open one.
        label1Button.setTextColor(bean.getLogin() == 2 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.lingqu));
        label2Button.setTextColor(bean.getSignin() == 3 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.lingqu));
        label4Button.setTextColor(bean.getJoinPost() == 6 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.lingqu));
        label6Button.setTextColor(bean.getLiked() == 6 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.lingqu));
        label8Button.setTextColor(bean.getRelayWeibo() >= 10 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.lingqu));
        label9Button.setTextColor(bean.getFinish() == 30 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.lingqu));
        label10Button.setTextColor(bean.getPraise() >= 50 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.lingqu));


        // The label switches to the claimed text once a counter reaches its cap; below the cap it
        // shows the claim text.
        label1Button.setText(bean.getLogin() >= 2 ? "已领取" : "领    取");
        label2Button.setText(bean.getSignin() >= 3 ? "已领取" : "领    取");
        label4Button.setText(bean.getJoinPost() >= 6 ? "已领取" : "领    取");
        // Integer division turns points into completed claims. joinPost 4 / 3 gives 1, shown as
        // 完成1/2, and 6 / 3 gives 2/2.
        label4TateTextView.setText("完成" + bean.getJoinPost() / 3 + "/2");

        label6Button.setText(bean.getLiked() >= 6 ? "已领取" : "领    取");
        // Each like is worth 2 points, so liked 6 / 2 shows 3/3 and liked 3 / 2 shows 1/3.
        label6TateTextView.setText("完成" + bean.getLiked() / 2 + "/3");

        // The share row's open label invites a share rather than a claim, matching its click
        // handler.
        label8Button.setText(bean.getRelayWeibo() >= 10 ? "已领取" : "去分享");
        label9Button.setText(bean.getFinish() >= 30 ? "已领取" : "领    取");
        label10Button.setText(bean.getPraise() >= 50 ? "已领取" : "领    取");
        // Praise is counted in steps of 10 up to 50, so praise 30 shows 3/5.
        label10TateTextView.setText("完成" + bean.getPraise() / 10 + "/5");

        // Disabling a finished row stops later taps from sending another claim request for that
        // task.
        label1Button.setEnabled(bean.getLogin() < 2);
        label2Button.setEnabled(bean.getSignin() < 3);
        label4Button.setEnabled(bean.getJoinPost() < 6);
        label6Button.setEnabled(bean.getLiked() < 6);
        label8Button.setEnabled(bean.getRelayWeibo() < 10);
        label9Button.setEnabled(bean.getFinish() < 27);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library so a share started from the SINA row can finish
        // and deliver its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();

        // Cancelling both handles stops their listeners from acting on this activity after it
        // closes. Because both fields always hold a handle, no null check is needed.
        requestHandleForFractionList.cancel();
        requestHandleForReceiveChat.cancel();
    }


    //----------------------------------------------------------------------------------------------------------------------穿山甲广告
    private TTAdNative mTTAdNative;
    /**
     * Makes the active-download toast appear once per download; onIdle clears the flag for the
     * next one.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Holds the most recently loaded ad until the user shows it from label11Button, which then
     * clears it.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set by onRewardVerify while the ad plays and read in onAdClose. It is reset on each new load
     * and after use, so one verified view produces one claim with code 11.
     */
    private boolean mRewardVerified = false;

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad is requested on every resume; once it loads, it replaces mttRewardVideoAd.
        loadAd("YOUR_REWARD_VIDEO_CODE_ID");
    }

    /**
     * Asks for a portrait rewarded video with a 1080x1920 image size, a reward amount of 10 and
     * the current user id from LoginManageSingleton. The load callback stores the ad and attaches
     * its interaction and download listeners.
     */
    private void loadAd(String codeId) {
        //step5:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("任务") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID(LoginManageSingleton.getInstance.getUserId())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        //step6:调用loadRewardAd请求激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(MyIntegralActivity.this, message, Toast.LENGTH_LONG);
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Toast.makeText(MyIntegralActivity.this, "rewardVideoAd video cached", Toast.LENGTH_LONG);
            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Toast.makeText(MyIntegralActivity.this, "rewardVideoAd loaded", Toast.LENGTH_LONG);
                // Storing the ad here is what makes the label11Button handler work. Resetting the
                // flag discards any verification left over from an earlier ad.
                mttRewardVideoAd = ad;
                mRewardVerified = false;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Toast.makeText(MyIntegralActivity.this, "rewardVideoAd show", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Toast.makeText(MyIntegralActivity.this, "rewardVideoAd bar click", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onAdClose() {
                        Toast.makeText(MyIntegralActivity.this, "rewardVideoAd close", Toast.LENGTH_LONG);
                        // 看完广告后领取积分
                        if (mRewardVerified) {
                            // Clearing the flag before claiming keeps a repeated close callback
                            // from sending a second code 11 request.
                            mRewardVerified = false;
                            requestReceiveChat(11);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Toast.makeText(MyIntegralActivity.this, "rewardVideoAd complete", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onVideoError() {
                        Toast.makeText(MyIntegralActivity.this, "rewardVideoAd error", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Records whether the ad SDK reports the view as rewardable; only a true
                        // value leads to a claim when the ad closes.
                        mRewardVerified = rewardVerify;
                        Toast.makeText(MyIntegralActivity.this, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Toast.makeText(MyIntegralActivity.this, "rewardVideoAd has onSkippedVideo", Toast.LENGTH_LONG);
                    }
                });
                // Download callbacks apply to ads that offer an app install; only the active state
                // is throttled, through mHasShowDownloadActive.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Toast.makeText(MyIntegralActivity.this, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Toast.makeText(MyIntegralActivity.this, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Toast.makeText(MyIntegralActivity.this, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Toast.makeText(MyIntegralActivity.this, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Toast.makeText(MyIntegralActivity.this, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the event bus holds no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because the refresh it starts updates views. This is how a completed
     * share shows up in the totals, since the share row's click handler sends no claim.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SinaShareEvent event) {
        requestFractionList();
    }
}
