/*
 * Shows the update prompt for the version info in AppNewVersionTestSingleton: the version name, a
 * scrollable change log, an upgrade button and a cancel button. Clicks are forwarded to listeners
 * set by the host. Cancel dismisses the dialog itself before notifying, while upgrade leaves
 * dismissing to the host. Since outside touches and the back key are blocked, hiding cancel for a
 * forced update leaves upgrade as the only way out.
 */
package com.renvodex.app.new_app_download;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvodex.app.R;

import core_lib.project_module.AppNewVersionTestSingleton;

public class NewAppVersionAlertDialogFragment extends DialogFragment
{
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are null outside that
     * span.
     */
    private Unbinder unbinder;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.content_textView)
    TextView contentTextView;
    @BindView(R.id.upgrade_button)
    TextView upgradeButton;
    @BindView(R.id.cancel_button)
    TextView cancelButton;

    private OnUpgradeButtonClickListener onUpgradeButtonClickListener;
    private OnCancelButtonClickListener onCancelButtonClickListener;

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

        View rootView = inflater.inflate(R.layout.dialogfragment_new_app_version_alert, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        /*当dialog显示时点击屏幕以外区域,dialog不消失*/
        getDialog().setCanceledOnTouchOutside(false);

        /*屏蔽掉当前dialog的按键*/
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Consumes only the back key, so the dialog cannot be backed out of; other keys
                // get default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        upgradeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A click before a listener is set does nothing.
                if (onUpgradeButtonClickListener != null)
                    onUpgradeButtonClickListener.onUpgradeButtonClick();
            }
        });

        // getAppLatestVersionInfo() is used here without a null check, so this dialog must only be
        // shown after that info has been loaded.
        versionName.setText("版本号:" + AppNewVersionTestSingleton.getInstance.getAppLatestVersionInfo().getAppVersionName());

        // ScrollingMovementMethod lets a long change log scroll inside the TextView instead of
        // being cut off.
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTextView.setText(AppNewVersionTestSingleton.getInstance.getAppLatestVersionInfo().getChangeLog());

        // Forced updates hide cancel with GONE, which removes its space from the layout as well.
        cancelButton.setVisibility(AppNewVersionTestSingleton.getInstance.getAppLatestVersionInfo().isForceUpdate() ? View.GONE : View.VISIBLE);

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismisses before notifying, so a listener that finishes the activity runs with
                // the dialog already closed.
                dismiss();
                if (onCancelButtonClickListener != null)
                    onCancelButtonClickListener.onCancelButtonClick();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
    }


    public void setOnUpgradeButtonClickListener(OnUpgradeButtonClickListener onUpgradeButtonClickListener)
    {
        this.onUpgradeButtonClickListener = onUpgradeButtonClickListener;
    }

    public void setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener)
    {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }


    public interface OnUpgradeButtonClickListener //定义接口 点击事件
    {
        void onUpgradeButtonClick();
    }


    public interface OnCancelButtonClickListener //定义接口 点击事件
    {
        void onCancelButtonClick();
    }


}
