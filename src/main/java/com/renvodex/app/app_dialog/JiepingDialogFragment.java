/*
 * Shows an image with a watermark naming the user, then saves a screenshot of that composed layout
 * back to the image's own path. newIntent() packs the path and user name into the arguments, and
 * onCreate reads them. onViewCreated decodes the image, draws the watermark as the text view's
 * background and posts a capture 300 ms later. The capture writes a PNG over imagePath through
 * createFile() and reports the result with a toast. onDestroyView cancels a capture that is still
 * pending, and tapping the image closes the dialog.
 */
package com.renvodex.app.app_dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleScreenShot;

import com.renvodex.app.R;
import com.renvodex.app.controls.WaterMarkBg;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JiepingDialogFragment extends SimpleDialogFragment {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.jieping_imageview)
    ImageView jiepingImageview;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.jieping_layout)
    RelativeLayout jiepingLayout;

    Unbinder unbinder;

    /**
     * These empty defaults are replaced in onCreate by the argument values.
     */
    private String imagePath = "";
    private String userName = "";

    private Handler handler = new Handler();

    public static JiepingDialogFragment newIntent(String imagePath, String userName) {
        JiepingDialogFragment jiepingDialogFragment = new JiepingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IntentExtraKeyEnum.ImagePath.name(), imagePath);
        bundle.putString(IntentExtraKeyEnum.UserName.name(), userName);
        jiepingDialogFragment.setArguments(bundle);
        return jiepingDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be made through
        // newIntent.
        imagePath = getArguments().getString(IntentExtraKeyEnum.ImagePath.name());
        userName = getArguments().getString(IntentExtraKeyEnum.UserName.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_jieping, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BitmapFactory.decodeFile(imagePath);
        // decodeFile returns null for an unreadable file, which leaves the image view empty.
        jiepingImageview.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        List<String> strings = new ArrayList<>();
        // The watermark text is the user name followed by a fixed suffix; the other WaterMarkBg
        // arguments are passed as they stand.
        strings.add(userName + "@一刚APP");
        textView.setBackgroundDrawable(new WaterMarkBg(getContext(), strings, -30, 13));
        // The capture uses the layout's measured width and height, which are zero until a layout
        // pass has run, so it is delayed rather than done here.
        handler.postDelayed(runnable, 300);
        jiepingImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending capture keeps it from running against views that unbind() is about
        // to null.
        handler.removeCallbacks(runnable);
        unbinder.unbind();
    }

    /**
     * This field is initialised at construction, so it exists before onViewCreated posts it, and
     * the same instance is the one onDestroyView removes.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Captures the whole of jiepingLayout, the image and the watermark together.
            final Bitmap viewShotBitmap = SimpleScreenShot.getViewShotBitmap(jiepingLayout, 0, 0, jiepingLayout.getMeasuredWidth(), jiepingLayout.getMeasuredHeight());
            // The screenshot replaces the original file at imagePath; if the write fails, nothing
            // after the toast runs.
            if (createFile(viewShotBitmap, imagePath) == null) {
                Toast.makeText(getContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is passed on to register the new image only after a successful write.
            OtherTools.notifyAndroidSystemHasNewImageDownload(getActivity(), imagePath);
            Toast.makeText(getContext(), "图片已经保存到相册", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Writes the bitmap as PNG to filePath, replacing any existing file. PNG is lossless, so
     * quality 0 has no effect. It returns the absolute path if the write succeeds and the file
     * exists afterwards, otherwise null.
     */
    public String createFile(Bitmap bitmap, String filePath) {
        File f = new File(filePath);
        try {
            // Compressing into memory first means the file is opened only once the PNG bytes
            // exist.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outStream);
            byte[] byteArray = outStream.toByteArray();
            FileOutputStream outputStream = new FileOutputStream(f);
            try {
                outputStream.write(byteArray);
                outputStream.flush();
            } finally {
                // Closing in finally means a failed write does not leave the stream open.
                outputStream.close();
            }
        } catch (IOException e) {
            // IO errors are logged and the result is null.
            Log.e(TAG, "create bitmap file error" + e);
            return null;
        }
        // Even when no exception occurs, the path is returned only if the file is now present.
        return f.exists() ? f.getAbsolutePath() : null;
    }

    private enum IntentExtraKeyEnum {
        ImagePath,
        UserName,
    }
}
