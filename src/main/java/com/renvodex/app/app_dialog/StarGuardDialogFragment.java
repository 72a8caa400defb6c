/*
 * Shows a dialog where the user spends credits to give guard points to a tribe. newIntent stores
 * the required TribeOwnerUser in the arguments, onCreate reads it back, and onViewCreated fills
 * the header from it and starts a network request for guard info. The response is kept in
 * tribeGuardInfo and fills the guard, rank-gap and credit texts. Choosing an amount in the radio
 * group enables the send button only when isSendButtonEnabled finds enough credits. Sending issues
 * a give-goods request that closes the dialog on success, and onDestroyView cancels both requests.
 */
package com.renvodex.app.app_dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.GetTribeGuardInfo.GetTribeGuardInfoNetRequestBean;
import core_lib.domainbean_model.GetTribeGuardInfo.GetTribeGuardInfoNetRespondBean;
import core_lib.domainbean_model.GiveGoods.GiveGoodsNetRequestBean;
import core_lib.domainbean_model.GiveGoods.GiveGoodsNetRespondBean;
import core_lib.domainbean_model.TribeList.TribeOwnerUser;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;

public class StarGuardDialogFragment extends SimpleDialogFragment
{
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.tribe_owner_icon)
    HeadImageView tribeOwnerIcon;
    @BindView(R.id.tribe_name_tv)
    TextView tribeNameTv;
    @BindView(R.id.tribe_tag_tv)
    TextView tribeTagTv;
    @BindView(R.id.preloading_view)
    PreloadingView preloadingView;
    @BindView(R.id.tribe_popular_value_tv)
    TextView tribePopularValueTv;
    @BindView(R.id.tribe_guard_value_tv)
    TextView tribeGuardValueTv;
    @BindView(R.id.differ_guard_value_tv)
    TextView differGuardValueTv;
    @BindView(R.id.my_guard_value_tv)
    TextView myGuardValueTv;
    @BindView(R.id.my_integral_tv)
    TextView myIntegralTv;
    @BindView(R.id.guard_value_10)
    RadioButton guardValue10;
    @BindView(R.id.guard_value_66)
    RadioButton guardValue66;
    @BindView(R.id.guard_value_all)
    RadioButton guardValueAll;
    @BindView(R.id.guard_value_radio_group)
    RadioGroup guardValueRadioGroup;
    @BindView(R.id.send_btn_tv)
    TextView sendBtnTv;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    Unbinder unbinder;

    private enum IntentExtraKeyEnum
    {
        TribeOwnerUser
    }
    /**
     * Set in onCreate from the arguments and read by the header setup and both requests, so it is
     * non-null from onViewCreated onwards.
     */
    private TribeOwnerUser tribe;
    /**
     * Null until the guard info request succeeds; isSendButtonEnabled reads both credit values
     * from it.
     */
    private GetTribeGuardInfoNetRespondBean tribeGuardInfo;
    /**
     * Both handles start as nil objects so that isIdle and cancel can be called before any request
     * exists; each is replaced by the handle of its latest request.
     */
    private INetRequestHandle netRequestHandleForGetTribeGuardInfo = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForGiveGoods = new NetRequestHandleNilObject();

    /**
     * The amount chosen in the radio group; null until the user checks an option, and passed
     * unchanged into the give-goods request.
     */
    private GlobalConstant.GiveGuardNumberTypeEnum giveNumberEnum;


    public StarGuardDialogFragment()
    {

    }

    /**
     * Rejects a null owner with an exception whose message says the tribe input is null. Otherwise
     * it stores the owner as a Serializable under the enum constant's name, the same key that
     * onCreate reads.
     */
    public static StarGuardDialogFragment newIntent(TribeOwnerUser tribeOwnerUser) throws Exception
    {
        if (tribeOwnerUser == null)
        {
            throw new SimpleIllegalArgumentException("入参 tribe 为空.");
        }
        StarGuardDialogFragment fragment = new StarGuardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtraKeyEnum.TribeOwnerUser.name(), tribeOwnerUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reads the owner back from the arguments, which the framework keeps when it recreates the
        // fragment.
        tribe = (TribeOwnerUser) getArguments().getSerializable(IntentExtraKeyEnum.TribeOwnerUser.name());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_star_guard, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        // The loading state stays until the guard info callback either hides it or replaces it
        // with an error message.
        preloadingView.showLoading();
        requestGetTribeGuardInfo();

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The empty listener makes the panel clickable, so taps inside it do not fall through to
        // rootLayout's dismiss.
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tribeOwnerIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(tribe.getTribeName(), tribe.getImg(), tribe.getTribeID()));
        tribeNameTv.setText(tribe.getTribeName());
        // Without a classify, the tag keeps its layout text and background. Type ids 1 to 7 each
        // choose a colored background, and any other id shows the text on the default background.
        if (tribe.getTribeClassify() != null)
        {
            tribeTagTv.setText(tribe.getTribeClassify().getContent());
            switch (tribe.getTribeClassify().getTypeID())
            {
                case 1:
                {
                    tribeTagTv.setBackgroundResource(R.drawable.shape_fans_type_bg);
                }
                break;
                case 2:
                {
                    tribeTagTv.setBackgroundResource(R.drawable.shape_movie_type_bg);
                }
                break;
                case 3:
                {
                    tribeTagTv.setBackgroundResource(R.drawable.shape_entertainment_type_bg);
                }
                break;
                case 4:
                {
                    tribeTagTv.setBackgroundResource(R.drawable.shape_game_type_bg);
                }
                break;
                case 5:
                {
                    tribeTagTv.setBackgroundResource(R.drawable.shape_anime_type_bg);
                }
                break;
                case 6:
                {
                    tribeTagTv.setBackgroundResource(R.drawable.shape_friends_type_bg);
                }
                break;
                case 7:
                {
                    tribeTagTv.setBackgroundResource(R.drawable.shape_market_type_bg);
                }
                break;
            }
        }

        // Popularity line: a label followed by activeSum converted to text, each part in its own
        // color.
        SimpleSpannableStringBuilder simpleSpannableStringBuilder = new SimpleSpannableStringBuilder();
        simpleSpannableStringBuilder.append(Color.parseColor("#201F38"), "人气值: ");
        simpleSpannableStringBuilder.append(Color.parseColor("#23E5AF"), tribe.getActiveSum() + "");
        tribePopularValueTv.setText(simpleSpannableStringBuilder.build());

        // Each branch records the chosen amount and gives only the checked option the highlight
        // color, with the other two set to white. After every change the send button's enabled
        // state is recomputed, and its text color follows that state.
        guardValueRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.guard_value_10)
                {
                    giveNumberEnum = GlobalConstant.GiveGuardNumberTypeEnum.Least;
                    guardValue10.setTextColor(Color.parseColor("#4ADDD4"));
                    guardValue66.setTextColor(Color.parseColor("#FFFFFF"));
                    guardValueAll.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else if (checkedId == R.id.guard_value_66)
                {
                    giveNumberEnum = GlobalConstant.GiveGuardNumberTypeEnum.Middle;
                    guardValue66.setTextColor(Color.parseColor("#4ADDD4"));
                    guardValue10.setTextColor(Color.parseColor("#FFFFFF"));
                    guardValueAll.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else if (checkedId == R.id.guard_value_all)
                {
                    giveNumberEnum = GlobalConstant.GiveGuardNumberTypeEnum.All;
                    guardValueAll.setTextColor(Color.parseColor("#4ADDD4"));
                    guardValue66.setTextColor(Color.parseColor("#FFFFFF"));
                    guardValue10.setTextColor(Color.parseColor("#FFFFFF"));
                }

                sendBtnTv.setEnabled(isSendButtonEnabled());
                sendBtnTv.setTextColor(Color.parseColor(sendBtnTv.isEnabled() ? "#0F152A" : "#FFFFFF"));
            }
        });
        // Starts disabled because no amount is chosen yet; the checked-change listener is the only
        // place that enables it.
        sendBtnTv.setEnabled(false);
        sendBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGiveGoods();
            }
        });

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pending requests are cancelled before the view fields are cleared by unbind.
        netRequestHandleForGetTribeGuardInfo.cancel();
        netRequestHandleForGiveGoods.cancel();
        unbinder.unbind();
    }

    /**
     * For All, it is enough that the user has some credits and some of today's allowance remains.
     * For a fixed amount, the amount must fit within both. Example: amount 10, 30 credits and 5
     * left today gives 30 >= 10 true but 10 <= 5 false, so the button is disabled, while All with
     * the same numbers is enabled.
     */
    private boolean isSendButtonEnabled()
    {
        if (giveNumberEnum == GlobalConstant.GiveGuardNumberTypeEnum.All)
        {
            return tribeGuardInfo.getTodayLaveCredits() > 0 && tribeGuardInfo.getMineCredits() > 0;
        }
        else
        {
            return tribeGuardInfo.getMineCredits() >= giveNumberEnum.getNumberValue() && giveNumberEnum.getNumberValue() <= tribeGuardInfo.getTodayLaveCredits();
        }
    }

    /**
     * 请求部落守护信息，并刷新守护值、我的守护值和我的积分。
     */
    private void requestGetTribeGuardInfo()
    {
        // Returns while an earlier request is still running, so repeated calls do not issue a
        // second one.
        if (!netRequestHandleForGetTribeGuardInfo.isIdle())
        {
            return;
        }
        final GetTribeGuardInfoNetRequestBean bean = new GetTribeGuardInfoNetRequestBean(tribe.getTribeID());
        netRequestHandleForGetTribeGuardInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<GetTribeGuardInfoNetRespondBean>() {
            @Override
            public void onBegin() {
                // onBegin and onEnd bracket the request with a progress dialog, which appears on
                // top of the preloading view.
                SimpleProgressDialogTools.show(getContext());
            }

            @Override
            public void onSuccess(GetTribeGuardInfoNetRespondBean object) {
                preloadingView.hide();
                tribeGuardInfo = object;

                SimpleSpannableStringBuilder simpleSpannableStringBuilder = new SimpleSpannableStringBuilder();
                simpleSpannableStringBuilder.append(Color.parseColor("#201F38"), "守护值: ");
                simpleSpannableStringBuilder.append(Color.parseColor("#23E5AF"), object.getTribeGuard() + "");
                tribeGuardValueTv.setText(simpleSpannableStringBuilder.build());

                // The gap to the next rank is shown only when positive. For example, 12 shows a
                // line saying 12 more guard points are needed to pass the one ranked above. A
                // value of 0 or less makes the view INVISIBLE, so it keeps its space in the
                // layout.
                differGuardValueTv.setVisibility(object.getDifferGuard() <= 0 ? View.INVISIBLE : View.VISIBLE);
                differGuardValueTv.setText("还差" + object.getDifferGuard() + "守护值超越上一名");

                SimpleSpannableStringBuilder myGuardValueBuilder = new SimpleSpannableStringBuilder();
                myGuardValueBuilder.append(Color.parseColor("#0F152A"), "我的守护值: ");
                myGuardValueBuilder.append(Color.parseColor("#23E5AF"), object.getMineGuard() + "");
                myGuardValueTv.setText(myGuardValueBuilder.build());

                SimpleSpannableStringBuilder myIntegralBuilder = new SimpleSpannableStringBuilder();
                myIntegralBuilder.append(Color.parseColor("#0F152A"), "我的积分: ");
                myIntegralBuilder.append(Color.parseColor("#23E5AF"), object.getMineCredits() + "");
                myIntegralTv.setText(myIntegralBuilder.build());

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // On failure the preloading view stays over the content and shows the server
                // message, and tribeGuardInfo stays null.
                preloadingView.showError(errorBean.getMsg());
            }

            @Override
            public void onEnd() {
                SimpleProgressDialogTools.dismiss(getContext());
            }
        });
    }

    private void requestGiveGoods()
    {
        if (!netRequestHandleForGiveGoods.isIdle())
        {
            return;
        }
        // Sends the tribe id, the tribe name and the amount chosen in the radio group.
        final GiveGoodsNetRequestBean bean = new GiveGoodsNetRequestBean(tribe.getTribeID(), tribe.getTribeName(), giveNumberEnum);
        netRequestHandleForGiveGoods = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<GiveGoodsNetRespondBean>() {
            @Override
            public void onSuccess(GiveGoodsNetRespondBean object) {
                // Closes the dialog and shows a toast saying the gift succeeded; the guard values
                // are not requested again.
                dismiss();
                Toast.makeText(getContext(), "赠送成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Shows the server message and leaves the dialog open with the same selection, so
                // the user can tap send again once this handle is idle.
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
