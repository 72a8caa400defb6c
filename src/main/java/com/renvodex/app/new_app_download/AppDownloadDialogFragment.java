/*
 * Shows a dialog the user cannot cancel, which downloads the latest app package and displays its
 * progress as a percentage. onCreateView binds the views, blocks the back key, clears the download
 * directory and starts the download to a tmp file there, using the URL from
 * AppNewVersionTestSingleton. Success hands the file to the listener set through
 * setOnDownLoadApkSuccess, while failure or missing version info shows a toast. onDestroyView
 * cancels the request, then releases the bindings.
 */
package com.renvodex.app.new_app_download;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleFileTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;

import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;
import core_lib.project_module.AppNewVersionTestSingleton;

import java.io.File;

public class AppDownloadDialogFragment extends DialogFragment
{

    private Unbinder unbinder;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.size_textView)
    TextView sizeTextView;
    @BindView(R.id.guanwang_textView)
    TextView guanwangTextView;

    /**
     * Starts as a placeholder handle and is replaced only when a download starts, so onDestroyView
     * can call cancel() without a null check.
     */
    private INetRequestHandle netRequestHandleForDownloadNewAppApk = new NetRequestHandleNilObject();

    /**
     * Read only when the download succeeds, so a caller may set it right after show().
     */
    private OnDownLoadApkSuccess onDownLoadApkSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        View rootView = inflater.inflate(R.layout.dialogfragment_app_download, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        /*当dialog显示时点击屏幕以外区域,dialog不消失*/
        getDialog().setCanceledOnTouchOutside(false);

        /*屏蔽掉当前dialog的按键*/
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Consumes only the back key, on both down and up, so back cannot cancel the
                // dialog; other keys get default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        /*每次下载前先删除之前下载的安装包*/
        SimpleFileTools.deleteFolder(LocalCacheDataPathConstantTools.newVersionAppDirCachePathInSDCard(), false);

        // The download always lands at this fixed name, and NewAppVersionAlertActivity later
        // renames it to a versioned file in the same directory.
        String tmpApkFilePath = LocalCacheDataPathConstantTools.newVersionAppDirCachePathInSDCard() + "/tmp";

        // Without version info there is no URL, so no request is sent and only the toast below
        // appears.
        if (AppNewVersionTestSingleton.getInstance.getAppLatestVersionInfo() != null)
        {
            netRequestHandleForDownloadNewAppApk = AppNetworkEngineSingleton.getInstance.requestFileDownload(AppNewVersionTestSingleton.getInstance.getAppLatestVersionInfo().getDownloadUrl(), tmpApkFilePath, new IFileAsyncHttpResponseListener()
            {
                @Override
                public void onBegin()
                {

                }

                @Override
                public void onEnd()
                {

                }

                @Override
                public void onSuccess(File file, String absoluteFilePath)
                {
                    if (onDownLoadApkSuccess != null)
                        onDownLoadApkSuccess.onSuccess(file, absoluteFilePath);
                }

                @Override
                public void onFailure(ErrorBean errorBean)
                {
                    // The callback may arrive after the fragment is detached; then getActivity()
                    // is null and the toast is skipped.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "下载失败, 请跳转官网更新.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(long current, long max)
                {
                    // Long arithmetic keeps the product from overflowing. For example, current
                    // 3000000 of max 12000000 gives 300000000 / 12000000 = 25, shown as 25% and
                    // set as progress 25.
                    sizeTextView.setText((current * 100 / max) + "%");
                    progressBar.setProgress((int) (current * 100 / max));
                }
            });
        } else
        {
            if (getActivity() != null)
                Toast.makeText(getActivity(), "下载失败, 请跳转官网更新.", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancel comes before unbind, which sets to null the views that onProgress writes to.
        netRequestHandleForDownloadNewAppApk.cancel();
        unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    public void setOnDownLoadApkSuccess(OnDownLoadApkSuccess onDownLoadApkSuccess)
    {
        this.onDownLoadApkSuccess = onDownLoadApkSuccess;
    }

    public interface OnDownLoadApkSuccess
    {
        void onSuccess(File file, String absoluteFilePath);
    }
}
