/*
 * Shows a simple completion dialog with an image, a text and a close button. It dismisses itself
 * when the close button or the root layout is tapped. newIntent creates the fragment with an empty
 * arguments Bundle, onCreateView inflates the layout and binds five views, and onViewCreated
 * attaches the click listeners. The Unbinder returned by ButterKnife.bind is not kept, so the
 * bound fields stay set after the view is destroyed.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.TribeList.Tribe;

public class CompletionDialogFragment extends SimpleDialogFragment {

    private enum IntentExtraKeyEnum {
        Tribe,
    }

    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.content_textView)
    TextView contentTextView;
    @BindView(R.id.complete_button)
    ImageView completeButton;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    private Tribe tribeModel;


    /**
     * Takes no input and, as shown, never throws despite the declared
     * SimpleIllegalArgumentException. An empty Bundle is set so that getArguments returns
     * non-null.
     */
    public static CompletionDialogFragment newIntent() throws SimpleIllegalArgumentException {
        CompletionDialogFragment instance = new CompletionDialogFragment();

        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_completion, container, false);
        // The return value is discarded, so onDestroyView has nothing to unbind.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The close button and a tap on the root layout only dismiss the dialog, and nothing is
        // reported back to the caller.
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompletionDialogFragment.this.dismiss();
            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompletionDialogFragment.this.dismiss();
            }
        });

        // The no-op listener makes the content area consume its own taps, so they do not reach a
        // parent such as rootLayout and close the dialog.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
