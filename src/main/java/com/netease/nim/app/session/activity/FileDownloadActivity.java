package com.netease.nim.app.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.netease.nim.app.file.FileIcons;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telvolor.SimpleBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A file message's file: its icon, name and size, and a button that downloads it to the IM
 * SDK's save path.
 */
public class FileDownloadActivity extends SimpleBaseActivity {

    private static final String INTENT_EXTRA_DATA = "INTENT_EXTRA_DATA";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.size_text_view)
    TextView sizeTextView;
    @BindView(R.id.download_btn)
    Button downloadBtn;

    private FileAttachment attachment;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra(INTENT_EXTRA_DATA, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        ButterKnife.bind(this);

        attachment = (FileAttachment) ((IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_DATA)).getAttachment();
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView.setImageResource(FileIcons.bigIcon(attachment.getDisplayName()));
        fileName.setText(attachment.getDisplayName());
        sizeTextView.setText(FileUtil.formatFileSize(attachment.getSize()));
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        updateDownloadButton();
    }

    /**
     * A file already at the save path is not downloaded again.
     */
    private void updateDownloadButton() {
        boolean downloaded = AttachmentStore.isFileExist(attachment.getPathForSave());
        downloadBtn.setEnabled(!downloaded);
        downloadBtn.setText(downloaded ? getString(R.string.file_transfer_state_downloaded) : "下载");
    }

    /**
     * Fetches the file's URL off the main thread into a temporary file that becomes the save path
     * only when complete.
     */
    private void download() {
        downloadBtn.setEnabled(false);
        downloadBtn.setText("下载中...");
        final String url = attachment.getUrl();
        final File target = new File(attachment.getPathForSave());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                File temp = new File(target.getPath() + ".tmp");
                try {
                    target.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    success = temp.renameTo(target);
                } catch (IOException e) {
                    temp.delete();
                }
                final boolean downloaded = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!downloaded) {
                            Toast.makeText(FileDownloadActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                        updateDownloadButton();
                    }
                });
            }
        }).start();
    }
}
