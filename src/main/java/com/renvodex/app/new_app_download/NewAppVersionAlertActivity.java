/*
 * Runs the in-app update flow. onCreate shows NewAppVersionAlertDialogFragment; its upgrade button
 * swaps it for AppDownloadDialogFragment, and its cancel button finishes the activity. When the
 * download succeeds, the file is kept in a field, renamed to a versioned package name and passed
 * to OtherTools.installApk. On Android O and later, if package installs are not yet allowed, the
 * unknown-sources settings screen opens with request code 1111, and onActivityResult repeats the
 * rename and install when it returns.
 */
package com.renvodex.app.new_app_download;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.renvodex.app.AppLayerConstant;
import com.telvolor.SimpleBaseActivity;

import core_lib.global_data_cache.LocalCacheDataPathConstantTools;
import core_lib.project_module.AppNewVersionTestSingleton;

import java.io.File;

public class NewAppVersionAlertActivity extends SimpleBaseActivity
{

    private final static String TAG = "NewAppVersionAlertActivity";

    /**
     * Downloaded file handed over by the download dialog, kept so onActivityResult can finish the
     * install after the settings screen returns.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DebugLog.e(TAG, "onCreate");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        showNewAppVersionAlertDialog();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        DebugLog.e(TAG, "onRestart");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        DebugLog.e(TAG, "onDestroy");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        DebugLog.e(TAG, "onPause");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        DebugLog.e(TAG, "onResume");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        DebugLog.e(TAG, "onStart");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        DebugLog.e(TAG, "onStop");
    }

    /**
     * Left empty so a back press routed through this hook does nothing; leaving the flow goes
     * through the alert's cancel button.
     */
    @Override
    public void onBackPressedSupport()
    {

    }

    private void showNewAppVersionAlertDialog()
    {
        final NewAppVersionAlertDialogFragment dialogFragment = new NewAppVersionAlertDialogFragment();
        // Listeners are set after show(); this is early enough because they are only read when a
        // button is clicked.
        dialogFragment.show(getFragmentManager(), "newAppVersionAlert");

        dialogFragment.setOnUpgradeButtonClickListener(new NewAppVersionAlertDialogFragment.OnUpgradeButtonClickListener()
        {
            @Override
            public void onUpgradeButtonClick()
            {
                // The alert does not dismiss itself on upgrade, so it is closed here before the
                // download dialog opens.
                dialogFragment.dismiss();
                showHZTAppDownloadDialog();
            }
        });

        dialogFragment.setOnCancelButtonClickListener(new NewAppVersionAlertDialogFragment.OnCancelButtonClickListener()
        {
            @Override
            public void onCancelButtonClick()
            {
                // The alert has already dismissed itself before this callback runs.
                finish();
            }
        });
    }

    private void showHZTAppDownloadDialog()
    {
        final AppDownloadDialogFragment appDownloadDialogFragment = new AppDownloadDialogFragment();
        appDownloadDialogFragment.show(getFragmentManager(), "downloadDialogFragment");

        appDownloadDialogFragment.setOnDownLoadApkSuccess(new AppDownloadDialogFragment.OnDownLoadApkSuccess()
        {
            @Override
            public void onSuccess(File file, String absoluteFilePath)
            {
                //注意apk路径

                NewAppVersionAlertActivity.this.file = file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        startInstallPermissionSettingActivity();
                        // installation continues in onActivityResult once permission is granted
                        return;
                    }
                }

                // The target is the latest version name plus _hzt.apk in the download directory;
                // for example, version 2.3.1 gives .../2.3.1_hzt.apk. Any file already at that
                // name is deleted first so renameTo can move the tmp download onto it.
                File newFile = new File(LocalCacheDataPathConstantTools.newVersionAppDirCachePathInSDCard() + "/" + AppNewVersionTestSingleton.getInstance.getAppLatestVersionInfo().getAppVersionName() + "_hzt.apk");
                if (newFile.exists())
                    newFile.delete();

                file.renameTo(newFile);



                OtherTools.installApk(newFile.getPath(), AppLayerConstant.getProviderAuthority());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code is not relied on. If install permission is now granted
        // for request 1111, the switch treats the result as RESULT_OK; otherwise the actual result
        // code decides.
        boolean installAllowed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && requestCode == 1111 && getPackageManager().canRequestPackageInstalls();
        switch (installAllowed ? RESULT_OK : resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1111:

                        // Same rename-then-install steps as the direct path in
                        // showHZTAppDownloadDialog, using the file stored when the download
                        // finished.
                        File newFile = new File(LocalCacheDataPathConstantTools.newVersionAppDirCachePathInSDCard() + "/" + AppNewVersionTestSingleton.getInstance.getAppLatestVersionInfo().getAppVersionName() + "_hzt.apk");
                        if (newFile.exists())
                            newFile.delete();

                        file.renameTo(newFile);


                        //注意apk路径
                        OtherTools.installApk(newFile.getPath(),
                                AppLayerConstant.getProviderAuthority());
                        break;
                }
        }

    }

    private void startInstallPermissionSettingActivity()
    {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // Request code 1111 must match the case checked in onActivityResult.
        startActivityForResult(intent, 1111);

    }
}
