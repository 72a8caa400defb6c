/*
 * Shows a user's profile as a dialog over a chat room. It reads a user id and a tribe id from its
 * arguments, inflates and binds the layout, then sends one user-bind-list request. The result
 * fills in the avatar, nickname, ID and gender icon, and enables one row for each bound account
 * kind. The row click handlers read the stored response, so they only work after a successful
 * request has enabled their rows. Tapping outside the pop layout dismisses the dialog, the
 * private-chat button opens a P2P session, and onDestroyView cancels the request before the views
 * are unbound.
 */
package com.renvodex.app.app_dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.footprint_list.FootprintListActivity;
import com.renvodex.app.main.MainActivityDiscord;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.UserBindList.OssUser;
import core_lib.domainbean_model.UserBindList.UserBindListNetRequestBean;
import core_lib.domainbean_model.UserBindList.UserBindListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.FirstMarkManage;
import core_lib.project_module.LoginManageSingleton;

public class UserHomeDialogFragment extends SimpleDialogFragment {
    /**
     * Enum names serve as the argument Bundle keys, so createInstanceForChatRoom (which writes
     * them) and onCreate (which reads them) share one spelling.
     */
    private enum IntentExtraKeyEnum {UserId,TribeId}
    /**
     * Both ids go into the arguments Bundle rather than constructor fields, because the framework
     * restores arguments when it recreates the fragment. A null tribeId is stored as is and later
     * hides the footprint row.
     */
    public static UserHomeDialogFragment createInstanceForChatRoom(String userId,String tribeId) throws SimpleIllegalArgumentException {
        UserHomeDialogFragment userHomeDialogFragment=new UserHomeDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putString(IntentExtraKeyEnum.UserId.name(),userId);
        bundle.putString(IntentExtraKeyEnum.TribeId.name(),tribeId);
        userHomeDialogFragment.setArguments(bundle);
        return userHomeDialogFragment;
    }
    @BindView(R.id.user_icon_imageView) HeadImageView userIconImageView;
    @BindView(R.id.user_icon_layout) LinearLayout userIconLayout;
    @BindView(R.id.user_nickname_textView) TextView userNicknameTextView;
    @BindView(R.id.user_sex_imageView) ImageView userSexImageView;
    @BindView(R.id.user_nickname_layout) LinearLayout userNicknameLayout;
    @BindView(R.id.user_id_tv) TextView userIdTv;
    @BindView(R.id.user_info_layout) RelativeLayout userInfoLayout;
    @BindView(R.id.footprint_imageView) ImageView footprintImageView;
    @BindView(R.id.footprint_textView) TextView footprintTextView;
    @BindView(R.id.footprint_layout) RelativeLayout footprintLayout;

    @BindView(R.id.weibo_imageView) ImageView weiboImageView;
    @BindView(R.id.weibo_textView) TextView weiboTextView;
    @BindView(R.id.weibo_layout) RelativeLayout weiboLayout;
    @BindView(R.id.weixin_imageView) ImageView weixinImageView;
    @BindView(R.id.weixin_textView) TextView weixinTextView;
    @BindView(R.id.weixin_layout) RelativeLayout weixinLayout;
    @BindView(R.id.qq_imageView) ImageView qqImageView;
    @BindView(R.id.qq_textview) TextView qqTextview;
    @BindView(R.id.qq_layout) RelativeLayout qqLayout;
    /**
     * Private-chat button. It is bound as a TextView and hidden when the shown user is the
     * logged-in user.
     */
    @BindView(R.id.sixin_imageView) TextView sixinImageView;

    @BindView(R.id.pop_layout) LinearLayout popLayout;
    @BindView(R.id.root_layout) RelativeLayout rootLayout;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Cached from the successful response so the footprint click can pass the nickname and icon on
     * to FootprintListActivity.
     */
    private String userNickName;
    private String userIconImage;
    private String tribeId;
    private String userId;
    /**
     * Starts as a nil handle rather than null, so the isIdle call in requestUserBindList and the
     * cancel call in onDestroyView never hit a null reference, even before any request has been
     * made.
     */
    private INetRequestHandle netRequestHandleForUserBindList=new NetRequestHandleNilObject();
    /**
     * Null until onEnd reports SUCCESS. The three account-row click handlers iterate over it, and
     * they can only run once onEnd has enabled their rows.
     */
    private UserBindListNetRespondBean userBindListNetRespondBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set, as createInstanceForChatRoom does. A fragment created any
        // other way has null arguments, and this line throws.
        userId=getArguments().getString(IntentExtraKeyEnum.UserId.name());
        tribeId=getArguments().getString(IntentExtraKeyEnum.TribeId.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title and making the background transparent leaves only the inflated layout
        // visible in the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view=inflater.inflate(R.layout.dialogfragment_user_home,container,false);
        unbinder=ButterKnife.bind(this,view);

        // Logs an analytics event every time the view is created.
        MobclickAgent.onEvent(getContext(), "personalPageDisplay");

        // All three account rows start disabled. onEnd enables only the kinds present in the
        // response, so a click can't reach a null userBindListNetRespondBean.
        weixinLayout.setEnabled(false);
        weiboLayout.setEnabled(false);
        qqLayout.setEnabled(false);

        weixinTextView.setEnabled(false);
        weiboTextView.setEnabled(false);
        qqTextview.setEnabled(false);

        // Sent after binding, because the callbacks write into the bound views.
        requestUserBindList();

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch point is compared with popLayout's bounds. For example, left 40 and
                // width 600 give right 640, so an ACTION_UP at x 700 dismisses the dialog, while x
                // 300 within the vertical range keeps it open.
                int y=(int) event.getY();
                int x=(int) event.getX();

                int top=popLayout.getTop();
                int bottom=popLayout.getBottom();
                int left=popLayout.getLeft();
                int right=popLayout.getLeft()+popLayout.getWidth();
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        if(y<top||y>bottom||x<left||x>right){
                            UserHomeDialogFragment.this.dismiss();
                        }
                        break;
                }
                // Returning true consumes every event, including ACTION_DOWN, which is what lets
                // the matching ACTION_UP reach this listener.
                return true;
            }
        });

        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the name of each "wx" entry to the clipboard and shows a toast. If there
                // are duplicate entries, each one overwrites the clipboard, so the last one wins.
                for(OssUser ossUser:userBindListNetRespondBean.getBindList()){
                    if(ossUser.getComeFrom().equals("wx")){
                        Toast.makeText(getContext(),"复制昵称成功:"+ossUser.getName(),Toast.LENGTH_SHORT).show();
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(ossUser.getName());
                    }
                }
            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the homepage of each "wb" entry by its uid and copies its name, with no
                // toast.
                for(OssUser ossUser:userBindListNetRespondBean.getBindList()){
                    if(ossUser.getComeFrom().equals("wb")){
                        gotoSinaWeiBoUserHomepage(getContext(),ossUser.getUid());
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(ossUser.getName());
                    }
                }
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles "qq" entries the same way as the "wx" handler: it copies the name and
                // shows a toast.
                for(OssUser ossUser:userBindListNetRespondBean.getBindList()){
                    if(ossUser.getComeFrom().equals("qq")){
                        Toast.makeText(getContext(),"复制昵称成功:"+ossUser.getName(),Toast.LENGTH_SHORT).show();
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(ossUser.getName());
                    }
                }
            }
        });

        // Hides the button when the logged-in user id matches the shown userId. TextUtils.equals
        // treats two nulls as equal.
        sixinImageView.setVisibility(TextUtils.equals(LoginManageSingleton.getInstance.getUserId(),userId)?View.GONE:View.VISIBLE);
        sixinImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "personalPrivateChatClick");
                // Opens a P2P session with this user within the tribe, then dismisses so the
                // dialog isn't left on top of the new screen.
                UserHomeDialogFragment.this.startActivity(MainActivityDiscord.newActivityIntentWithSession(getContext(), SessionTypeEnum.P2P,userId,tribeId));
                UserHomeDialogFragment.this.dismiss();
            }
        });

        // Hidden when tribeId is null or empty. Its click listener is only set in onSuccess, so a
        // click does nothing before then.
        footprintLayout.setVisibility(TextUtils.isEmpty(tribeId)?View.GONE:View.VISIBLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart. A dimAmount of 0.8f darkens the content behind the
        // dialog by 80%.
        Window window=getDialog().getWindow();
        WindowManager.LayoutParams  layoutParams=window.getAttributes();
        layoutParams.dimAmount=0.8f;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before unbind, because the response callbacks write to view fields that unbind
        // sets to null.
        netRequestHandleForUserBindList.cancel();
        unbinder.unbind();
        super.onDestroyView();
    }

    //请求个人主页
    private void requestUserBindList(){
        // Returns early while an earlier request is still in flight, so this handle never has two
        // requests at once.
        if(!netRequestHandleForUserBindList.isIdle()){
            return;
        }
        // The request carries only the user id. The tribe id is not sent.
        UserBindListNetRequestBean userBindListNetRequestBean=new UserBindListNetRequestBean(userId);
        netRequestHandleForUserBindList=AppNetworkEngineSingleton.getInstance.requestDomainBean(userBindListNetRequestBean, new IRespondBeanAsyncResponseListener<UserBindListNetRespondBean>() {
            @Override
            public void onSuccess(UserBindListNetRespondBean userBindListNetRespondBean) {
                // The icon and nickname are both displayed and kept for the footprint intent.
                userIconImage=userBindListNetRespondBean.getUserInfo().getUserIcon();
                userNickName=userBindListNetRespondBean.getUserInfo().getNickName();
                userIconImageView.loadAvatar(new UserInfoWithNickNameAndAvatar(userBindListNetRespondBean.getUserInfo().getNickName(),userBindListNetRespondBean.getUserInfo().getUserIcon(),userBindListNetRespondBean.getUserInfo().getUserID()));
                userNicknameTextView.setText(userBindListNetRespondBean.getUserInfo().getNickName());
                userIdTv.setText("ID: "+userBindListNetRespondBean.getUserInfo().getUserID());
                // Any gender other than Male or Female leaves the layout's default image in place.
                switch (userBindListNetRespondBean.getUserInfo().getUserGender()){
                    case Male:
                        userSexImageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.icon_nan));
                        break;
                    case Female:
                        userSexImageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.icon_nv));
                        break;
                    default:
                        break;
                }
                // The footprint listener is set only after success, so the intent carries the
                // loaded icon and nickname. Any exception from building or starting the intent is
                // printed and swallowed.
                footprintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MobclickAgent.onEvent(getContext(), "personalFootprint");
                        try {
                            Intent intent= FootprintListActivity.newIntent(getContext(),tribeId,userId,userIconImage,userNickName);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Shows the message from errorBean directly in a toast.
                Toast.makeText(getContext(),errorBean.getMsg(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, UserBindListNetRespondBean userBindListNetRespondBean, ErrorBean errorBean) {
                // Only a SUCCESS result stores the response and enables rows. Any other result
                // leaves all three rows disabled.
                if(netRequestResultEnum==NetRequestResultEnum.SUCCESS){
                    UserHomeDialogFragment.this.userBindListNetRespondBean=userBindListNetRespondBean;
                    // An entry whose comeFrom is not "wx", "wb" or "qq" enables nothing.
                    for(OssUser ossUser:userBindListNetRespondBean.getBindList()){
                        if(ossUser.getComeFrom().equals("wx")){
                            weixinLayout.setEnabled(true);
                            weixinTextView.setEnabled(true);
                        }else if(ossUser.getComeFrom().equals("wb")){
                            weiboLayout.setEnabled(true);
                            weiboTextView.setEnabled(true);
                        }else if(ossUser.getComeFrom().equals("qq")){
                            qqLayout.setEnabled(true);
                            qqTextview.setEnabled(true);
                        }
                    }

                    // The flag is cleared before showing the guide, so it appears only once, even
                    // if show throws.
                    if(FirstMarkManage.getInstance.isFirstShowUserHomepage()){
                        FirstMarkManage.getInstance.setIsFirstShowUserHomepage(false);
                        try {
                            GuideDialogFragmentNew8.newInstance().show(getFragmentManager(),"GuideDialogFragmentNew8");
                        } catch (SimpleIllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public static void gotoSinaWeiBoUserHomepage(Context context,String WeiboUserId){

        if (OtherTools.hasSinaWeiboApp()){
            startSinaWeiBoFromApp(context, Uri.parse("sinaweibo://userinfo?uid="+WeiboUserId));
        }else {
            startSinaWeiBoFromBrowser(context, "https://m.weibo.cn/u/" + WeiboUserId);
        }
    }

    /**
     * The action string here is the same value as Intent.ACTION_VIEW, so the system chooses a
     * handler for the web URL.
     */
    private static void startSinaWeiBoFromBrowser(Context context, String url){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Uses the same VIEW action, but with an already parsed Uri for the app scheme.
     */
    private static void startSinaWeiBoFromApp(Context context, Uri uri){
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
