/*
 * Shows a share dialog for a tribe, or for a team within a tribe, with a copy-link button, three
 * share channels and a downloadable card carrying a QR code. One of the two static factories
 * checks its input and packs it into arguments. onCreate reads them back, builds the share message
 * and copies it to the clipboard at once; onCreateView inflates and binds the layout, and
 * onViewCreated sets the label texts, draws the QR code and wires the buttons. Whether teamID is
 * empty decides throughout between the tribe and the team form of the message and QR link. Each
 * channel button logs an analytics event, passes its channel to the optional listener, copies the
 * message again and dismisses, while the download button saves a snapshot of the card into the
 * thumbnail cache directory.
 */
package com.renvodex.app.app_dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.umeng.analytics.MobclickAgent;

import core_lib.global_data_cache.LocalCacheDataPathConstantTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class TeamShare2DialogFragment extends SimpleDialogFragment {
    private final String TAG = this.getClass().getSimpleName();
    StringBuilder emojiStringBuilder;
    /**
     * Taken from the host activity in onCreate and again in onViewCreated, so both steps need the
     * fragment to be attached.
     */
    private ClipboardManager clipboardManager;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.lianjie_imageView)
    TextView lianjieImageView;
    @BindView(R.id.qq_imageView)
    TextView qqImageView;
    @BindView(R.id.weixin_imageView)
    TextView weixinImageView;
    @BindView(R.id.weibo_imageView)
    TextView weiboImageView;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.team_share2_imageView)
    ImageView teamShare2ImageView;
    @BindView(R.id.lable_1_textView)
    TextView lable1TextView;
    @BindView(R.id.lable_2_textView)
    TextView lable2TextView;
    @BindView(R.id.qr_code_imageView)
    ImageView qrCodeImageView;
    @BindView(R.id.download_button)
    TextView downloadButton;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.download_image_layout)
    RelativeLayout downloadImageLayout;
    Unbinder unbinder;
    /**
     * Optional: when null, the channel buttons still copy the message and dismiss, but no channel
     * is reported. It has to be set before the user can tap a button.
     */
    private OnShareButtonClickListener onShareButtonClickListener;
    /**
     * Only 1 to 3 pick label texts in onViewCreated; 0 is rejected by the factories, and any other
     * value keeps whatever the layout already shows.
     */
    private int shareLabelPosition;
    private String tribeID = "";
    /**
     * Stays empty for a tribe share, because only the team factory stores a TeamID argument; that
     * emptiness switches between the tribe and team message and QR link.
     */
    private String teamID = "";

    private String tribeName = "";
    /**
     * Holds the whole share message, greeting plus link, not just a URL; every copy action puts
     * this on the clipboard.
     */
    private String shareUrl = "";
    private String teamName = "";
    /**
     * Resolved when the fragment object is constructed; createFile writes here and the download
     * handler rebuilds the same path for the media notification, so the two must stay in step.
     */
    private File cacheDir = new File(LocalCacheDataPathConstantTools.thumbnailCachePathInSDCard()+"/");

    /**
     * The constant names, through name(), are the argument Bundle keys written by the factories
     * and read in onCreate.
     */
    public enum IntentExtraEnum {
        ShareLabelPosition,
        TribeID,
        TeamID,
        TribeName,
        TeamName
    }

    /**
     * @param context            上下文
     * @param shareLabelPosition 1: 吃瓜 2: 秃头 3：有图 0:错误情况
     * @param tribeId            Tribe id
     * @param teamId             Team id
     */
    public static TeamShare2DialogFragment newIntentTeam(Context context, int shareLabelPosition, String tribeId, String teamId, String tName) {
        // Returns null and shows a toast instead of a fragment when the label position is 0 or
        // either id is empty, so the caller must check for null. tName is not checked and may be
        // stored as null.
        if (shareLabelPosition == 0 || TextUtils.isEmpty(tribeId) || TextUtils.isEmpty(teamId)) {
            Toast.makeText(context, "shareLabelPosition || tribeID || teamID 参数异常", Toast.LENGTH_SHORT).show();
            return null;
        }

        TeamShare2DialogFragment fragment = new TeamShare2DialogFragment();

        Bundle args = new Bundle();
        args.putInt(IntentExtraEnum.ShareLabelPosition.name(), shareLabelPosition);
        args.putString(IntentExtraEnum.TribeID.name(), tribeId);
        args.putString(IntentExtraEnum.TeamID.name(), teamId);
        // No TribeName is stored here, so onCreate reads a null tribe name for a team share; that
        // value only reaches the tribe message, which is not chosen once teamID is set.
        args.putString(IntentExtraEnum.TeamName.name(), tName);


        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param context            上下文
     * @param shareLabelPosition 1: 吃瓜 2: 秃头 3：有图 0:错误情况
     * @param tribeId            Tribe id
     */
    public static TeamShare2DialogFragment newIntentTribe(Context context, int shareLabelPosition, String tribeId, String tName) {
        // Same rule as the team factory, without the team id.
        if (shareLabelPosition == 0 || TextUtils.isEmpty(tribeId)) {
            Toast.makeText(context, "shareLabelPosition || tribeID 参数异常", Toast.LENGTH_SHORT).show();
            return null;
        }

        TeamShare2DialogFragment fragment = new TeamShare2DialogFragment();

        Bundle args = new Bundle();
        args.putInt(IntentExtraEnum.ShareLabelPosition.name(), shareLabelPosition);
        args.putString(IntentExtraEnum.TribeID.name(), tribeId);
        args.putString(IntentExtraEnum.TribeName.name(), tName);
        // With no TeamID key, onCreate leaves teamID at its empty default, which selects the tribe
        // message and tribe QR link.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created through one
        // of the factories.
        shareLabelPosition = getArguments().getInt(IntentExtraEnum.ShareLabelPosition.name());
        tribeID = getArguments().getString(IntentExtraEnum.TribeID.name());
        tribeName = getArguments().getString(IntentExtraEnum.TribeName.name());
        // Only the team factory writes TeamID, so its presence marks a team share.
        if (getArguments().containsKey(IntentExtraEnum.TeamID.name())) {
            teamID = getArguments().getString(IntentExtraEnum.TeamID.name());
            teamName = getArguments().getString(IntentExtraEnum.TeamName.name());
        }
        clipboardManager             = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //搞个初始化
        // Both messages are built every time and differ only in the group name and the extra
        // teamId parameter; for position 2, tribe id 7 and team id 3 the team link query ends in
        // type=2&tribeID=7&teamId=3.
        String thisTribeShareText    = "🔥欢迎加入" + tribeName + "站子🔥 越多朋友越多欢乐，点击链接加入我们，开启狂撩模式[嘿哈]（兴奋的搓搓手\nhttp://share.app.example/guide.html?type=" + shareLabelPosition + "&tribeID=" + tribeID;
        String thisTeamShareText     = "🔥欢迎加入" + teamName + "群🔥 越多朋友越多欢乐，点击链接加入我们，开启狂撩模式[嘿哈]（兴奋的搓搓手\nhttp://share.app.example/guide.html?type=" + shareLabelPosition + "&tribeID=" + tribeID + "&teamId=" + teamID;

        shareUrl = !TextUtils.isEmpty(teamID) ? thisTeamShareText : thisTribeShareText;
        // The message is copied as soon as the fragment is created, before the user picks any
        // button.
        clipboardManager.setText(shareUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_team_share2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Position 0 cannot arrive from the factories; values above 3 fall to the default branch.
        switch (shareLabelPosition) {
            case 1: //吃瓜
                lable1TextView.setText("快来吃瓜");
                lable2TextView.setText("我这有个瓜，要不要来吃");
                break;
            case 2: //秃头
                lable1TextView.setText("等你秃头");
                lable2TextView.setText("今天你秃头了吗？");
                break;
            case 3: //有图
                lable1TextView.setText("嗑颜舔图");
                lable2TextView.setText("这里有图快来舔啊！");
                break;
            default:
                //无动作
                break;
        }
        // Fetched again from the activity, replacing the instance set in onCreate.
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // Holds only the link, without the greeting, so the QR code encodes a plain URL with the
        // same query parameters as the copied message.
        String codeUrl = TextUtils.isEmpty(teamID) ? "http://share.app.example/guide.html?type=" + shareLabelPosition + "&tribeID=" + this.tribeID : "http://share.app.example/guide.html?type=" + shareLabelPosition + "&tribeID=" + this.tribeID + "&teamId=" + this.teamID;
        createQRcodeImage(codeUrl);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the card layout at its current full width and height, so it must
                // already have been laid out, which is the case once the user can tap the button.
                Bitmap downloadBitmap = SimpleScreenShot.getViewShotBitmap(downloadImageLayout, 0, 0, downloadImageLayout.getWidth(), downloadImageLayout.getHeight());
                String imageName = System.currentTimeMillis() + ".jpg";
                // A null path means the file could not be created; the system is then not notified
                // of a new image.
                if (createFile(downloadBitmap, imageName) == null) {
                    Toast.makeText(getContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The path is rebuilt from the same cache directory and name that createFile used,
                // so the notification points at the saved file.
                OtherTools.notifyAndroidSystemHasNewImageDownload(getActivity(), LocalCacheDataPathConstantTools.thumbnailCachePathInSDCard()+"/"+imageName);
                Toast.makeText(getContext(), "图片已经保存到相册", Toast.LENGTH_SHORT).show();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Copy-link logs an event, copies, confirms with a toast and closes without calling the
        // listener.
        lianjieImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "ShareCopyAction");
                clipboardManager.setText(shareUrl);
                Toast.makeText(getContext(), "已经复制链接到剪切板,快去分享吧~", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        // The three channel buttons follow one pattern: analytics event, listener call with the
        // channel, copy of the message, dismiss; only the event name and ShareChannelEnum value
        // differ.
        qqImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "ShareQQAction");
                if (null != onShareButtonClickListener) {
                    onShareButtonClickListener.onClick(ShareChannelEnum.QQ);
                }
                clipboardManager.setText(shareUrl);
                dismiss();
            }
        });

        weixinImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "ShareWeChatAction");
                if (null != onShareButtonClickListener) {
                    onShareButtonClickListener.onClick(ShareChannelEnum.WEIXIN);
                }
                clipboardManager.setText(shareUrl);
                dismiss();
            }
        });

        weiboImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "ShareWeiboAction");
                if (null != onShareButtonClickListener) {
                    onShareButtonClickListener.onClick(ShareChannelEnum.SINA);
                }
                clipboardManager.setText(shareUrl);
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled here and again by unbind; unbind must run only once per bind or the binding
        // throws.
        teamShare2ImageView = null;
        unbinder.unbind();
    }

    public void setOnShareButtonClickListener(OnShareButtonClickListener onShareButtonClickListener) {
        this.onShareButtonClickListener = onShareButtonClickListener;
    }

    public void createQRcodeImage(String url) {
        // Size is converted from dp so the matrix is generated at display size; if the conversion
        // gives 190, the pixel array below holds 190 × 190 = 36100 entries.
        int width = SimpleDensity.dpToPx(95.0F);//大小应该根据按照设计稿计算好
        int height = SimpleDensity.dpToPx(95.0F);
        //配置参数
        Hashtable<EncodeHintType, Object> hashtable = null;
        // A null or empty url leaves the image view unchanged.
        if (url != null && !"".equals(url) && url.length() >= 1) {
            try {
                hashtable = new Hashtable();
                hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
                //生成二维矩阵，编码时指定大小，不要生成了图片以后再进行缩放，以防模糊导致识别失败
                BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hashtable);

                // Row-major buffer: pixel (x, y) sits at y * width + x, so with width 190 the
                // point x=3, y=2 lands at index 383; each set module becomes opaque black, each
                // clear one opaque white.
                int[] pixels = new int[width * height];
                //下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y))
                            pixels[y * width + x] = 0xff000000;
                        else
                            pixels[y * width + x] = 0xffffffff;
                    }
                }
                // ARGB_8888 keeps the full alpha byte of the opaque colours written above.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                qrCodeImageView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // An encoding failure only prints the trace; the image view is not updated.
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as PNG bytes into cacheDir under the given name and returns the absolute
     * path if a file of that name exists afterwards, else null. If the name already exists,
     * createNewFile returns false, nothing is written and that file's path is returned. I/O errors
     * are logged, not thrown, and a file created before an error is still reported by its path.
     */
    public String createFile(Bitmap bitmap, String fileName) {
        File headPortraitFile = new File(cacheDir, fileName);
        try {
            if (headPortraitFile.createNewFile()) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                FileOutputStream outputStream = new FileOutputStream(headPortraitFile);
                // The finally closes the stream even if the write fails; the IOException still
                // reaches the outer catch.
                try {
                    outputStream.write(byteArray);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "create bitmap file error" + e);
        }
        if (headPortraitFile.exists()) {
            return headPortraitFile.getAbsolutePath();
        } else return null;
    }

    /**
     * Returns true only when the external storage state is mounted, and logs otherwise.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        Log.e(TAG, "ExternalStorage not mounted");
        return false;
    }

    /**
     * Receives the chosen channel from the three channel buttons; copy-link does not call it.
     */
    public interface OnShareButtonClickListener {
        void onClick(ShareChannelEnum shareChannelEnum);
    }


}
