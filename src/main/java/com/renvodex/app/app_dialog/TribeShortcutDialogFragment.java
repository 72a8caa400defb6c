/*
 * Shows a small popup with two choices, create a tribe or join one, over a full-screen root that
 * dismisses on tap. onCreateView inflates the layout and binds the view fields through
 * ButterKnife. onViewCreated attaches the click handlers to those fields, and onDestroyView
 * unbinds them, so the fields are usable only between those two callbacks. The create path logs an
 * analytics event and starts the creation activity itself. The join path hands the click to a
 * listener supplied by the caller, read at click time.
 */
package com.renvodex.app.app_dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.tribe.activity.CreateTribeActivityNew;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.umeng.analytics.MobclickAgent;

public class TribeShortcutDialogFragment extends SimpleDialogFragment {
    @BindView(R.id.create_tribe_layout)
    RelativeLayout createTribeLayout;
    @BindView(R.id.join_tribe_layout)
    RelativeLayout joinTribeLayout;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    Unbinder unbinder;

    /**
     * Returns a bare instance with no arguments Bundle; nothing has to be passed in before showing
     * it.
     */
    public static TribeShortcutDialogFragment newIntent() {
        TribeShortcutDialogFragment dialogFragment = new TribeShortcutDialogFragment();
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's returned view is ignored; the layout inflated below is what the dialog
        // shows.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.dialogfragment_tribe_shortcut, container, false);
        // The unbinder is kept so onDestroyView can null the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume the click so that it does not reach rootLayout and dismiss the dialog
            }
        });
        createTribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the try, so the event counts even when building the intent fails.
                MobclickAgent.onEvent(getContext(), "DrawerCreateTribeButton");
                // If CreateTribeActivityNew.newIntent throws SimpleIllegalArgumentException,
                // nothing starts, its message is shown as a toast and the dialog stays open.
                try {
                    Intent intent = CreateTribeActivityNew.newIntent(getActivity());
                    startActivity(intent);
                    dismiss();
                } catch (SimpleIllegalArgumentException e) {
                    Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        joinTribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a join tap only dismisses the dialog.
                if (joinTribeBtnOnClickListener != null) {
                    joinTribeBtnOnClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Optional and may be set before or after showing, since it is read only when joinTribeLayout
     * is clicked.
     */
    private View.OnClickListener joinTribeBtnOnClickListener;

    public void setJoinTribeBtnOnClickListener(View.OnClickListener onClickListener) {
        joinTribeBtnOnClickListener = onClickListener;
    }
}
