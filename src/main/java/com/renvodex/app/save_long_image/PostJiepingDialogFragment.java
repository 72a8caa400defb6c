/*
 * Turns a broadcast post into an HTML page and saves a screenshot of it as a PNG long image. The
 * HTML template is read from assets. Its placeholders are filled with HTML-escaped fields of the
 * BroadcastModel passed in the arguments, its image-list marker is expanded, and a Base64 PNG QR
 * code is embedded. The result is loaded into the bound WebView. When the page finishes with no
 * main-frame error, the WebViewClient starts a Screenshot that writes to imagePath, then notifies
 * the gallery and dismisses the dialog; tapping outside or on the WebView also dismisses.
 */
package com.renvodex.app.save_long_image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvodex.app.R;
import com.hbxscreenshot.Screenshot;
import com.hbxscreenshot.callback.ScreenshotListener;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class PostJiepingDialogFragment extends SimpleDialogFragment {

    private final String TAG = getClass().getSimpleName();

    private BroadcastModel broadcastModel;
    private int tribeUserCount;
    /**
     * The constant names are the Bundle keys, so newIntent and onCreate always agree on them.
     */
    private enum IntentExtraKeyEnum {
        BroadcastModel,
        TribeUserCount
    }

    /**
     * Putting the model and count in the arguments Bundle, rather than in fields, lets them
     * survive when the system recreates the fragment.
     */
    public static PostJiepingDialogFragment newIntent(BroadcastModel broadcastModel, int tribeUserCount) {
        PostJiepingDialogFragment fragment = new PostJiepingDialogFragment();
        Bundle extras = new Bundle();
        extras.putSerializable(IntentExtraKeyEnum.BroadcastModel.name(), broadcastModel);
        extras.putInt(IntentExtraKeyEnum.TribeUserCount.name(), tribeUserCount);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to come from newIntent, since the arguments are read without a
        // null check.
        broadcastModel = (BroadcastModel) getArguments().getSerializable(IntentExtraKeyEnum.BroadcastModel.name());
        tribeUserCount = getArguments().getInt(IntentExtraKeyEnum.TribeUserCount.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialogfragment_post_jieping, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the WebViewClient must be attached before loading, readHtml must run
        // before any replacement, and each replace step reassigns htmlContent from the previous
        // one.
        initWebView();
        readHtml();
        replaceHtmlText();
        replaceHtmlImageList();
        qRImageToBase64String();
        // loadData runs only after every placeholder is replaced, and the WebViewClient was
        // attached in initWebView, so onPageFinished sees the finished HTML and can take the
        // screenshot. '%' and '#' are escaped, or the data URL ends at the template's first '#'.
        webView.loadData(htmlContent.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", "UTF-8");
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Stays null until a page finishes without error, hence the null checks before destroy.
     */
    private Screenshot screenshot;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (screenshot != null){
            screenshot.destroy();
        }
        unbinder.unbind();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Successful screenshots call dismiss, so the Screenshot is released here as well as in
        // onDestroyView.
        if (screenshot != null){
            screenshot.destroy();
        }
    }

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.jieping_layout)
    RelativeLayout jiepingLayout;

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode scales the template's layout width to fit the
        // WebView.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(webViewClient);
    }

    /**
     * Shared working copy of the page: readHtml creates it, each replace step rewrites it, and
     * onViewCreated loads it.
     */
    String htmlContent;

    /**
     * Lines are appended without separators, so the template must not depend on line breaks. On an
     * IOException, htmlContent keeps whatever was read before the error, possibly an empty string.
     */
    private void readHtml() {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            br = new BufferedReader(new InputStreamReader(getResources().getAssets().open("broadcastPro.html")));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (br != null){
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        htmlContent =  sb.toString();
    }

    private void replaceHtmlText() {
        // Text fields and icon URLs are HTML-escaped so they cannot break the markup. The publish
        // time is formatted with the two-digit-year pattern, and the member count gets the suffix,
        // e.g. 12 becomes "12人".
        htmlContent = htmlContent.replace("{{tribeName}}", TextUtils.htmlEncode(broadcastModel.getTribeName()))
                .replace("{{nickName}}", TextUtils.htmlEncode(broadcastModel.getPublisherInfo().getNickName()))
                .replace("{{createTimeDes}}", DateFormat.format("yy年MM月dd日", broadcastModel.getPublishTime()))
                .replace("{{contents}}", TextUtils.htmlEncode(broadcastModel.getContent()))
                .replace("{{memberCount}}", tribeUserCount +"人")
                .replace("{{postName}}", TextUtils.htmlEncode(broadcastModel.getTitle()))
                .replace("{{userIcon}}", TextUtils.htmlEncode(broadcastModel.getPublisherInfo().getUserIcon()))
                .replace("{{tribeIcon}}", TextUtils.htmlEncode(broadcastModel.getTribeImg()))
        ;
    }

    private void replaceHtmlImageList(){
        StringBuilder stringBuilder = new StringBuilder();
        // Builds one imgCon div per image URL. An empty image list replaces the marker with
        // nothing.
        for (int i = 0; i < broadcastModel.getImages().size(); i++) {
            stringBuilder.append("<div class=\"imgCon\"><img class=\"img\" src=\"");
            stringBuilder.append(TextUtils.htmlEncode(broadcastModel.getImages().get(i).getRealUrl()));
            stringBuilder.append("\" /></div>");
        }
        htmlContent = htmlContent.replace("<div class=\"图片列表\">", stringBuilder.toString());
    }

    private void qRImageToBase64String() {
        // The QR bitmap is PNG-encoded and Base64-inlined, so the page needs no network request
        // for it.
        Bitmap qrImage = createQRcodeImage("http://g.download.example/pcDown.html");
        String base64String = bitmapToBase64(qrImage);
        htmlContent = htmlContent.replace("{{tempShareUrlQrcodeImageDataStr}}", base64String);
    }

    /**
     * 生成二维码
     *
     * @param url 网址
     */
    public Bitmap createQRcodeImage(String url) {
        // 95dp converted to pixels; on a density of 3 this gives 285 by 285.
        int width = SimpleDensity.dpToPx(95);
        int height = SimpleDensity.dpToPx(95);
        Bitmap bitmap = null;
        // A null or empty URL skips encoding and returns null.
        if (url != null && !"".equals(url) && url.length() >= 1) {
            //判断URL合法性
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            try {
                Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);

                //二维矩阵转为一维像素数组,也就是一直横着排了

                int[] pixels = new int[width * height];
                // The BitMatrix is flattened row by row: index = y * width + x, so with width 285
                // the module at x=2, y=1 lands at 287. Set modules become opaque black, all others
                // opaque white.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null bitmap or an IOException. PNG is lossless, so the quality argument
     * has no effect. NO_WRAP keeps the string on one line for inlining.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将bitmap 转换为文件 并且存储到sd 卡
     */
    public String createFile(Bitmap bitmap, String path) {
        File file = new File(path);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            byte[] photoBytes = baos.toByteArray();

            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(photoBytes);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            Log.e("LongImageActivity", "create bitmap file error" + e);
        }
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * isError is raised by either onReceivedError overload. The newer one counts only main-frame
     * errors, so a broken sub-resource such as one post image does not block the screenshot.
     */
    WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                isError = true;
                isSuccess = false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isError = true;
            isSuccess = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // isError is reset after every finish, so a later load starts without a stale error.
            if (!isError){
                isSuccess = true;
                // The capture targets the WebView itself and writes to imagePath.
                screenshot = new Screenshot.Builder(getActivity())
                        .setTarget(webView)
                        .setScreenshotType(true)
                        .setFilePath(new File(imagePath).getAbsolutePath())
                        .setScreenshotListener(new ScreenshotListener() {
                            @Override
                            public void onPreStart() {
                                Log.e("MainActivity", "onPreStart");
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap, boolean isViewPage) {
                                Log.e("MainActivity", "onSuccess");
                                // The gallery is notified of the new file before the toast, and
                                // the dialog closes only on success. onFail only logs and leaves
                                // the dialog open.
                                OtherTools.notifyAndroidSystemHasNewImageDownload(getActivity() ,imagePath);
                                Toast.makeText(getActivity(), "保存长图成功", Toast.LENGTH_SHORT).show();
                                dismiss();
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                Log.e("MainActivity", "onFail = " + errorMsg);
                            }
                        })
                        .build();
                screenshot.start();
            }
            isError = false;
        }
    };

    /**
     * Computed once per fragment instance at construction, so each dialog writes to its own
     * millisecond-stamped file in the thumbnail cache folder.
     */
    private String imagePath = LocalCacheDataPathConstantTools.thumbnailCachePathInSDCard() + "/" + System.currentTimeMillis() + ".png";
    /**
     * Becomes true when a screenshot starts and false on a load error.
     */
    boolean isSuccess = false;
    boolean isError = false;

    /**
     * Renders the full content height, content height times scale in pixels, in viewport-sized
     * slices from bottom to top. Each slice is clipped to its band before the WebView is scrolled
     * and drawn into it. Example: h=2500, viewport i=1000 gives tops 1500, 500, then 0, so the
     * last band overlaps the one before. RGB_565 halves memory compared with ARGB_8888 but drops
     * alpha, and the WebView is left scrolled to the top.
     */
    private Bitmap getViewBitmap() {
        int h = (int) (webView.getContentHeight() * webView.getScale());
        int w = webView.getWidth();
        int i = webView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        int top = h;

        while (top > 0) {
            if (top < i) {
                top = 0;
            } else {
                top -= i;
            }
            canvas.save();
            //设置要裁剪的区域
            canvas.clipRect(0, top, w, top + i);
            //滚动到指定位置开始绘制
            webView.scrollTo(0, top);
            webView.draw(canvas);
            //恢复之前的位置
            canvas.restore();
        }

        return bitmap;
    }
}
