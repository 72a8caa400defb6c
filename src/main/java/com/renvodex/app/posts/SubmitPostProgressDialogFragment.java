/*
 * Shows a dialog with an upload progress bar and a cancel label that only dismisses the dialog.
 * Views are bound in onCreateView and unbound in onDestroyView, and the code doing the upload
 * pushes counts in through setProgress.
 */
package com.renvodex.app.posts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.renvodex.app.R;
import com.renvodex.app.controls.CustomProgressBar;

/**
 * 发帖时的上传进度框, 取消按钮关闭它.
 */
public class SubmitPostProgressDialogFragment extends SimpleDialogFragment {
    Unbinder unbinder;
    @BindView(R.id.progress_bar)
    CustomProgressBar progressBar;
    @BindView(R.id.cancel_textView)
    TextView cancelTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_submit_post_progress, container, false);
        unbinder = ButterKnife.bind(this, view);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * 已上传到第几个元素; 视图还没建好时忽略.
     */
    public void setProgress(int uploaded, int total) {
        // progressBar is null before onCreateView binds it and again after unbind clears it, so
        // calls made at those times are dropped.
        if (progressBar != null) {
            // The maximum is set before the progress, so the progress is measured against the new
            // total, for example 3 of 5.
            progressBar.setMax(total);
            progressBar.setProgress(uploaded);
            progressBar.setShowInfoWithProgressAndMax(uploaded, total);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which is what makes later setProgress calls do nothing.
        unbinder.unbind();
    }
}
