/*
 * Builds and runs a dialog that invites people to a tribe, or to a team within a tribe, through
 * several share channels. A static factory puts the IDs, names and image URL into the arguments.
 * onCreate reads them back and sends one info request: the team request when a team ID is present,
 * otherwise the tribe request. On success the member count is shown, a QR code of the invite URL
 * from baseUrl64() is drawn, and a short link is requested into shareUrl. Every share button
 * except the image download does nothing until shareUrl is set. dismiss() and onDestroy() cancel
 * the pending info requests.
 */
package com.renvodex.app.app_dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.belriria.share.share_sdk.ShareChannelEnum;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleScreenShot;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvavio.K3VDwzSingleton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvodex.app.R;
import com.renvodex.app.share_list.ShareListActivity;
import com.renvodex.app.share_list.ShareTribeOrTeamCardModel;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tools.CharPortraitView;
import com.renvodex.app.tools.GlideRoundTransform;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.share.UMShareModel;
import com.share.UMShareTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import core_lib.domainbean_model.GetTeamInfoToUser.GetTeamInfoToUserNetRequestBean;
import core_lib.domainbean_model.GetTeamInfoToUser.GetTeamInfoToUserNetRespondBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;
import core_lib.project_module.LoginManageSingleton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Must be created through newIntentTeam or newIntentTribe, because onCreate reads getArguments()
 * without a null check and the IDs come only from there.
 */
public class Share3DialogFragment extends SimpleDialogFragment {

    private final String TAG = getClass().getSimpleName();
    /**
     * Each constant's name() is used as a Bundle key, so renaming a constant changes the key that
     * the factories and onCreate agree on.
     */
    public enum IntentExtraEnum {
        ShareLabelPosition,
        TribeID,
        TeamID,
        TribeName,
        TeamName,
        ImageUrl
    }

    /**
     * Set only by the team-info response and passed to the in-app chat card; in tribe mode it
     * stays empty.
     */
    private String desc = "";
    private String tribeID = "";
    private String teamID = "";
    private String tribeName = "";
    /**
     * Stays empty until the short-link request succeeds; the copy, in-app, QQ, WeChat and Weibo
     * handlers return early while it is empty.
     */
    private String shareUrl = "";
    private String teamName = "";
    private String imageUrl = "";
    private int shareLabelPosition;
    /**
     * Filled from the info response. It is shown in countTextView, encoded into the invite URL as
     * count, and passed to the chat card.
     */
    private int userCount ;
    /**
     * Kept after createQRcodeImage draws it, so the Weibo handler can attach the same image; null
     * until a QR code has been made.
     */
    private Bitmap QRcodeBitmap;
    /**
     * Directory that createFile writes into; the download handler rebuilds the same path by hand
     * when it notifies the system, so the two must match.
     */
    private File cacheDir = new File(LocalCacheDataPathConstantTools.thumbnailCachePathInSDCard()+"/");
    /**
     * Starts as a nil handle, so isIdle() and cancel() have a non-null target before any request
     * is sent.
     */
    private INetRequestHandle netRequestHandleForTeamInfoToUser = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();

    /**
     * Returns null and shows a toast when either ID is empty, so callers must null-check. teamName
     * and imageUrl are stored as given, even if null.
     */
    public static Share3DialogFragment newIntentTeam(Context context, String tribeID, String teamID,String teamName,String imageUrl){
        Share3DialogFragment shareDialogFragment = null;
        if(!TextUtils.isEmpty(tribeID)&&!TextUtils.isEmpty(teamID)){
            shareDialogFragment = new Share3DialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString(IntentExtraEnum.TribeID.name(),tribeID);
            arguments.putString(IntentExtraEnum.TeamID.name(),teamID);
            arguments.putString(IntentExtraEnum.TeamName.name(),teamName);
            arguments.putString(IntentExtraEnum.ImageUrl.name(),imageUrl);
            shareDialogFragment.setArguments(arguments);
        }else{
            Toast.makeText(context,"tribeID || teamID 参数异常",Toast.LENGTH_SHORT).show();
        }
        return shareDialogFragment;
    }

    /**
     * Tribe-mode counterpart of newIntentTeam. It needs only a non-empty tribeID, and it likewise
     * returns null and shows a toast otherwise.
     */
    public static Share3DialogFragment newIntentTribe(Context context, String tribeID, String tribeName,String imageUrl){
        Share3DialogFragment shareDialogFragment = null;
        if(!TextUtils.isEmpty(tribeID)){
            shareDialogFragment = new Share3DialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString(IntentExtraEnum.TribeID.name(),tribeID);
            arguments.putString(IntentExtraEnum.TribeName.name(),tribeName);
            arguments.putString(IntentExtraEnum.ImageUrl.name(),imageUrl);
            shareDialogFragment.setArguments(arguments);
        }else{
            Toast.makeText(context,"tribeID 参数异常",Toast.LENGTH_SHORT).show();
        }
        return shareDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In team mode the TribeName key is never written, so getString returns null here and
        // tribeName stays null. The code then relies on teamName in every place where teamID is
        // non-empty.
        tribeID = getArguments().getString(IntentExtraEnum.TribeID.name());
        tribeName = getArguments().getString(IntentExtraEnum.TribeName.name());
        imageUrl = getArguments().getString(IntentExtraEnum.ImageUrl.name());
        // Team fields are read only when the key exists; otherwise teamID keeps its "" default,
        // and that default is what selects tribe mode below.
        if(getArguments().containsKey(IntentExtraEnum.TeamID.name())){
            teamID = getArguments().getString(IntentExtraEnum.TeamID.name());
            teamName = getArguments().getString(IntentExtraEnum.TeamName.name());
        }
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Exactly one info request is started per onCreate; the mode decided here also drives the
        // text, labels and URL chosen later.
        if(!TextUtils.isEmpty(teamID)){
            requestTeamInfoToUser();
        }else{
            requestTribeInfoToUser();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_share3,container,false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @BindView(R.id.lianjie_imageView)
    TextView lianjieImageView;
    @BindView(R.id.app_imageView)
    TextView appImageView;
    @BindView(R.id.qq_imageView)
    TextView qqImageView;
    @BindView(R.id.weixin_imageView)
    TextView weixinImageView;
    @BindView(R.id.weibo_imageView)
    TextView weiboImageView;
    @BindView(R.id.download_button)
    TextView downloadButton;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.lable_1_textView)
    TextView lable1TextView;
    @BindView(R.id.lable_2_textView)
    TextView lable2TextView;
    @BindView(R.id.qr_code_imageView)
    ImageView qrCodeImageView;
    @BindView(R.id.placeholder_icon)
    CharPortraitView placeholderIcon;
    @BindView(R.id.count_textView)
    TextView countTextView;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon_layout)
    FrameLayout iconLayout;
    @BindView(R.id.bottmview_layout)
    LinearLayout bottmviewLayout;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.background_imageView)
    ImageView backgroundImageView;
    @BindView(R.id.download_image_layout)
    RelativeLayout downloadImageLayout;

    Unbinder unbinder;

    private ClipboardManager clipboardManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snapshots the whole downloadImageLayout at its current laid-out size, so the
                // saved picture is what the card shows, including the QR code if it has already
                // been drawn.
                Bitmap fenxiang = SimpleScreenShot.getViewShotBitmap(downloadImageLayout,0,0,downloadImageLayout.getWidth(),downloadImageLayout.getHeight());
                String filename = System.currentTimeMillis()+".jpg";
                // createFile returns null only when no file exists at the path afterwards, so this
                // catches creation failures but does not prove the bytes were written.
                if (createFile(fenxiang, filename) == null) {
                    Toast.makeText(getContext(),"图片保存失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The path passed here is rebuilt from thumbnailCachePathInSDCard() and must equal
                // the cacheDir path where createFile wrote the file.
                OtherTools.notifyAndroidSystemHasNewImageDownload(getActivity(),LocalCacheDataPathConstantTools.thumbnailCachePathInSDCard() + "/" + filename);
                Toast.makeText(getContext(),"图片已经保存到相册",Toast.LENGTH_SHORT).show();
            }
        });
        lianjieImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "ShareCopyAction");
                // The analytics event above is logged even when this early return fires, so taps
                // before the short link arrives are still counted.
                if (TextUtils.isEmpty(shareUrl)){
                    return;
                }
                // Team text is used only when both teamID and teamName are non-empty; a team with
                // an empty name falls back to the tribe text. IDs go through
                // AppLayerTools.idToEmoji and are wrapped in | markers, and the current user's ID
                // in & markers.
                if(!TextUtils.isEmpty(teamID) && !TextUtils.isEmpty(teamName)){
                    clipboardManager.setText("【长按复制此消息打开一刚APP】\n" +
                            "  ————— 或者 ————— \n " + "接受邀请 戳链接"+ shareUrl + "\n【"+teamName+"】正在火速集结，快加入我们\n|"+ AppLayerTools.idToEmoji(tribeID) +"|\n—————————— \n|"+ AppLayerTools.idToEmoji(teamID) +"| \n—————————— \n&"+ AppLayerTools.idToEmoji(LoginManageSingleton.getInstance.getUserId())+"&" );
                }else {
                    clipboardManager.setText("【长按复制此消息打开一刚APP】\n" +
                            "  ————— 或者 ————— \n" + "接受邀请 戳链接"+ shareUrl + "\n【"+tribeName+"】正在火速集结，快加入我们\n|"+ AppLayerTools.idToEmoji(tribeID) +"|\n—————————— \n&"+ AppLayerTools.idToEmoji(LoginManageSingleton.getInstance.getUserId())+"&" );

                }
                Toast.makeText(getContext(), "已经复制链接到剪切板,快去分享吧~", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        appImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "ShareChatAction");
                if (TextUtils.isEmpty(shareUrl)){
                    return;
                }
                // Card type is 1 for a tribe and 2 for a team, and the name follows the same
                // choice. The user ID must parse as an integer or Integer.valueOf throws.
                ShareTribeOrTeamCardModel mTribeCardModel = new ShareTribeOrTeamCardModel(TextUtils.isEmpty(teamID) ? 1 : 2, tribeID,TextUtils.isEmpty(teamID) ? tribeName : teamName, imageUrl,userCount,desc, Integer.valueOf(LoginManageSingleton.getInstance.getUserId()));
                // teamID is set separately because the constructor takes only tribeID.
                if (!TextUtils.isEmpty(teamID)){
                    mTribeCardModel.setTeamID(teamID);
                }
                Intent intent = ShareListActivity.newIntentFromShareTribeOrTeamCard(getActivity(),mTribeCardModel);
                startActivity(intent);
                dismiss();
            }
        });
        qqImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "ShareQQAction");
                if (TextUtils.isEmpty(shareUrl)){
                    return;
                }
                // If the client is not installed, only a toast is shown and the dialog stays open,
                // so the user can pick another channel.
                if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    Toast.makeText(getActivity(), "未安装客户端,请先下载客户端!", Toast.LENGTH_SHORT).show();
                } else {
                    UMShareModel umShareModel = new UMShareModel(SHARE_MEDIA.MORE);
                    if(!TextUtils.isEmpty(teamID) && !TextUtils.isEmpty(teamName)){
                        // The QQ text embeds a fixed app-download address rather than shareUrl,
                        // yet the shareUrl gate above still applies.
                        umShareModel.setText("【长按复制此消息打开一刚APP】\n" + " ————— 或者 ————— \n" + " 接受邀请 戳链接" + "https://a.app.qq.com/o/simple.jsp?pkgname=com.renvodex.app"
                                + "\n【"+teamName+"】正在火速集结，快加入我们\n|"+ AppLayerTools.idToEmoji(tribeID) +"|\n—————————— \n|"+ AppLayerTools.idToEmoji(teamID) +"| \n—————————— \n&"+ AppLayerTools.idToEmoji(LoginManageSingleton.getInstance.getUserId())+"&" );
                    }else {
                        umShareModel.setText("【长按复制此消息打开一刚APP】\n" + " ————— 或者 ————— \n" + "接受邀请 戳链接" + "https://a.app.qq.com/o/simple.jsp?pkgname=com.renvodex.app"
                                + "\n【"+tribeName+"】正在火速集结，快加入我们\n|"+ AppLayerTools.idToEmoji(tribeID) +"|\n—————————— \n&"+ AppLayerTools.idToEmoji(LoginManageSingleton.getInstance.getUserId())+"&");
                    }

                    UMShareTools.share(getActivity(), umShareModel);
                    Toast.makeText(getContext(), "开始分享吧~", Toast.LENGTH_SHORT).show();
                    // The host may then open the chosen app (its OnShareButtonClickListener).
                    if (onShareButtonClickListener != null) {
                        onShareButtonClickListener.onClick(ShareChannelEnum.QQ);
                    }
                    dismiss();
                }
            }
        });
        weixinImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "ShareWeChatAction");
                if (TextUtils.isEmpty(shareUrl)){
                    return;
                }
                if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(getActivity(), "未安装客户端,请先下载客户端!", Toast.LENGTH_SHORT).show();
                } else {
                    // Same flow as the QQ branch, but this text embeds shareUrl and the separator
                    // lines are longer.
                    UMShareModel umShareModel = new UMShareModel(SHARE_MEDIA.WEIXIN);
                    if(!TextUtils.isEmpty(teamID) && !TextUtils.isEmpty(teamName)){
                        umShareModel.setText("【长按复制此消息打开一刚APP】" + "\n —————————— 或者 —————————— \n 接受邀请 戳链接" + shareUrl
                                + "\n【"+teamName+"】正在火速集结，快加入我们\n|"+ AppLayerTools.idToEmoji(tribeID) +"|\n—————————— \n|"+ AppLayerTools.idToEmoji(teamID) +"| \n—————————— \n&"+ AppLayerTools.idToEmoji(LoginManageSingleton.getInstance.getUserId())+"&" );
                    }else {
                        umShareModel.setText("【长按复制此消息打开一刚APP】" + "\n —————————— 或者 —————————— \n" + "接受邀请 戳链接" + shareUrl
                                + "\n【"+tribeName+"】正在火速集结，快加入我们\n|"+ AppLayerTools.idToEmoji(tribeID) +"|\n—————————— \n&"+ AppLayerTools.idToEmoji(LoginManageSingleton.getInstance.getUserId())+"&");
                    }

                    UMShareTools.share(getActivity(), umShareModel);
                    Toast.makeText(getContext(), "开始分享吧~", Toast.LENGTH_SHORT).show();
                    if (onShareButtonClickListener != null) {
                        onShareButtonClickListener.onClick(ShareChannelEnum.WEIXIN);
                    }
                    dismiss();
                }
            }
        });
        weiboImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "ShareWeiboAction");
                if (TextUtils.isEmpty(shareUrl)){
                    return;
                }
                if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.SINA)) {
                    Toast.makeText(getActivity(), "未安装客户端,请先下载客户端!", Toast.LENGTH_SHORT).show();
                } else {
                    UMShareModel umShareModel = new UMShareModel(SHARE_MEDIA.SINA);
                    if(!TextUtils.isEmpty(teamID) && !TextUtils.isEmpty(teamName)){
                        // The Weibo text carries no link; the encoded IDs and, when present, the
                        // QR image are what it shares.
                        umShareModel.setText("【复制本条微博打开一刚APP】即可加入本站 @一刚APP" + "\n|"+ AppLayerTools.idToEmoji(tribeID) +"|\n—————————— \n|"+ AppLayerTools.idToEmoji(teamID) +"| \n—————————— \n&"+ AppLayerTools.idToEmoji(LoginManageSingleton.getInstance.getUserId())+"&");
                    }else {
                        umShareModel.setText("【复制本条微博打开一刚APP】即可加入本站 @一刚APP" + " \n|"+ AppLayerTools.idToEmoji(tribeID) +"|\n—————————— \n&"+ AppLayerTools.idToEmoji(LoginManageSingleton.getInstance.getUserId())+"&");
                    }
                    // QRcodeBitmap is null if the info request has not succeeded or encoding
                    // failed; the share then goes out as text only.
                    if (QRcodeBitmap != null) {
                        UMImage umImage = new UMImage(getContext(),QRcodeBitmap);
                        umShareModel.setImage(umImage);
                    }
                    UMShareTools.share(getActivity(), umShareModel);
                    Toast.makeText(getContext(), "开始分享吧~", Toast.LENGTH_SHORT).show();
                    if (onShareButtonClickListener != null) {
                        onShareButtonClickListener.onClick(ShareChannelEnum.SINA);
                    }
                    dismiss();
                }
            }
        });
        //头像展示
        if(!TextUtils.isEmpty(teamName)) {
            placeholderIcon.setContent(teamName);
        }else {
            placeholderIcon.setContent(tribeName);
        }
        // With an image URL, the placeholder is hidden and Glide loads the image into icon1 with
        // corners rounded by GlideRoundTransform using 10.
        if(!TextUtils.isEmpty(imageUrl)){
            placeholderIcon.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(getContext(),10));
            Glide.with(getContext()).load(imageUrl).apply(options).into(icon1);

        }else {
            placeholderIcon.setVisibility(View.VISIBLE);
        }
        lable1TextView.setText(LoginManageSingleton.getInstance.getNickName()+"邀请你来");
        lable2TextView.setText(TextUtils.isEmpty(teamName) ? tribeName : teamName);

        // Dismisses on a tap released outside the card. The card's bounds come from
        // getTop/getLeft, which are relative to its parent, and are compared with the event's
        // coordinates in rootLayout.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = downloadImageLayout.getTop();
                int bottom = downloadImageLayout.getBottom();
                int left = downloadImageLayout.getLeft();
                // Equals the card's right edge. Example: left 40 and width 640 give right 680, so
                // a release at x 700 is outside and dismisses.
                int right =  downloadImageLayout.getLeft() + downloadImageLayout.getWidth();
                int eventtop = (int) event.getY();
                int eventleft = (int) event.getX();
                // Only ACTION_UP decides, so a gesture that starts inside the card and ends
                // outside it also dismisses.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (
                            eventtop < top ||
                            eventtop > bottom ||
                            eventleft < left  ||
                            eventleft > right
                            ) {
                       dismiss();
                    }
                }
                // Returning true consumes every touch on rootLayout, including down and move
                // events inside the card area.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the short-link request, whose callback would otherwise write shareUrl after the
        // views are gone.
        K3VDwzSingleton.getInstance.cancel();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Cancelled again here as well as in dismiss(), so requests stop even when the fragment is
        // destroyed without a dismiss() call.
        netRequestHandleForTribeToUser.cancel();
        netRequestHandleForTeamInfoToUser.cancel();
        super.onDestroy();
    }

    private OnShareButtonClickListener onShareButtonClickListener;
    public interface OnShareButtonClickListener{
            void onClick(ShareChannelEnum shareChannel);
    }
    /**
     * The listener is called after a QQ, WeChat or Weibo share has been started, and before
     * dismiss(); the copy and in-app paths never call it.
     */
    public void setOnShareButtonClickListener(OnShareButtonClickListener onShareButtonClickListener) {
        this.onShareButtonClickListener = onShareButtonClickListener;
    }

    /**
     * 生成二维码
     */

    public void createQRcodeImage(String string) {
        // The matrix size is in pixels and depends on screen density. For example, if dpToPx
        // returns 190, the bitmap is 190 by 190.
        int widthPix = SimpleDensity.dpToPx(95f);
        int heightPix = SimpleDensity.dpToPx(95f);
        // A null or empty input returns early and leaves both the image view and QRcodeBitmap as
        // they were.
        if (string == null || "".equals(string)
                || string.length() < 1) {
            return;
        }
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // UTF-8 is set as the character set so non-ASCII text in the string is encoded
            // predictably.
            BitMatrix mtx = new QRCodeWriter().encode(string,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // Row-major layout: pixel (x, y) is stored at y * widthPix + x. For example, with
            // width 190, pixel (3, 2) is at 383, which matches the stride passed to setPixels.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (mtx.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000; // 黑色
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff; // 白色
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            qrCodeImageView.setImageBitmap(bitmap);
            // Set only after a successful encode; any exception is caught below and leaves the
            // previous bitmap in place.
            QRcodeBitmap = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the absolute path when a file exists there afterwards, otherwise null. If the name
     * is already taken, createNewFile returns false and nothing is written, but the existing
     * file's path is still returned.
     */
    public String createFile(Bitmap bitmap, String filename) {
        File file = new File(cacheDir, filename);
        try {
            boolean newFile = file.createNewFile();
            if (newFile){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
                byte[] buffer = baos.toByteArray();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(buffer);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }

        } catch (IOException e) {
            Log.e(TAG, "create bitmap file error" + e);
        }
        // The result depends on the file existing, not on the write having succeeded, so a file
        // created but left empty by a write error still yields a path.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    private void requestTeamInfoToUser(){
        //如果是网络请求忙碌状态
        if(!netRequestHandleForTeamInfoToUser.isIdle()){
            return;
        }
        GetTeamInfoToUserNetRequestBean getTeamInfoToUserNetRequestBean = new GetTeamInfoToUserNetRequestBean(tribeID,teamID);

        netRequestHandleForTeamInfoToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(getTeamInfoToUserNetRequestBean, new IRespondBeanAsyncResponseListener<GetTeamInfoToUserNetRespondBean>() {
            @Override
            public void onSuccess(GetTeamInfoToUserNetRespondBean domainBean) {
                // Only onSuccess is overridden; on failure the count, QR code and short link are
                // never produced, so the share buttons stay inactive.
                desc = domainBean.getTeamDesc();
                userCount = domainBean.getUserCount();
                countTextView.setText("" + userCount);
                // baseUrl64() is called after userCount is set, so the count encoded in the QR URL
                // and in the short-link source is the fresh value.
                createQRcodeImage(baseUrl64());
                // The same invite URL is shortened; the result becomes shareUrl and enables the
                // share buttons.
                K3VDwzSingleton.getInstance.requestShortUrl(baseUrl64(), new IRespondBeanAsyncResponseListener<K3VDwzSingleton.K3VDwzResponse>() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onSuccess(K3VDwzSingleton.K3VDwzResponse domainBean) {
                        shareUrl = domainBean.getShortUrl();
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        // In team mode a short-link failure is shown as a toast; the tribe path
                        // below ignores failures silently.
                        Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void requestTribeInfoToUser(){
        //如果是网络请求忙碌状态
        if(!netRequestHandleForTribeToUser.isIdle()){
            return;
        }
        GetTribeInfoToUserNetRequestBean getTribeInfoToUserNetRequestBean = new GetTribeInfoToUserNetRequestBean(tribeID);
        // The tribe response carries a Tribe directly. Its description is read into a local and is
        // not stored in desc, so the chat card gets an empty description in tribe mode.
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(getTribeInfoToUserNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe tribe ) {
                String tribeDesc = tribe.getTribeDesc();
                userCount = tribe.getTribeUserCount();
                countTextView.setText("" + userCount);
                // Same sequence as the team path: show the count, draw the QR code, then request
                // the short link.
                createQRcodeImage(baseUrl64());
                K3VDwzSingleton.getInstance.requestShortUrl(baseUrl64(), new IRespondBeanAsyncResponseListener<K3VDwzSingleton.K3VDwzResponse>() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onSuccess(K3VDwzSingleton.K3VDwzResponse domainBean) {
                        shareUrl = domainBean.getShortUrl();
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                    }
                });
            }
        });
    }

    @Override
    public void dismiss() {
        // Cancelling after super.dismiss() stops any info response from arriving after close; the
        // short-link request is cancelled in onDestroyView instead.
        super.dismiss();
        netRequestHandleForTribeToUser.cancel();
        netRequestHandleForTeamInfoToUser.cancel();
    }

    // Builds the invite page URL carrying the Base64-encoded invite parameters
    private String baseUrl64(){
        Uri uri = Uri.parse(imageUrl);
        if (uri == null) {
            return null;
        }
        // Only the encoded path of imageUrl is kept. For example, a URL ending in /a.png?x=1
        // contributes "/a.png", because the scheme, host and query are dropped.
        String path = uri.getEncodedPath();
        // Values are joined without URL-encoding. Example: user 7, nick Ann, tribe 12, no team,
        // name Club, count 3 and path /a.png give
        // inviteUserId=7&userName=Ann&tribeID=12&name=Club&count=3&imgUrl=/a.png.
        String baseUrl = "inviteUserId="+LoginManageSingleton.getInstance.getUserId() +"&userName="+LoginManageSingleton.getInstance.getNickName()+"&tribeID=" +tribeID  + (TextUtils.isEmpty(teamID) ? "" : "&teamID="+teamID) + "&name=" +(TextUtils.isEmpty(teamID) ? tribeName : teamName) + "&count=" +userCount + (TextUtils.isEmpty(path) ? "" : "&imgUrl="+path);
        String base64 = "";
        try {
            // NO_WRAP keeps the Base64 text on one line, so no newline ends up in the query value;
            // if encoding fails, base64 stays empty.
            base64 = Base64.encodeToString(baseUrl.getBytes("UTF-8"),Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The Base64 text is put in the parameter query value without URL-encoding, so any + or /
        // characters it contains appear as they are.
        return "http://invite.example/invite.html?" + "parameter="+base64;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK receives the results of the
        // share screens it opened from this fragment.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
