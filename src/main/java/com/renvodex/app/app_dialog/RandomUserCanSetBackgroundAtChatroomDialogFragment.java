/*
 * Shows a dialog that offers to open the chat room background setting and reports the choice
 * through a single listener. Views come from ButterKnife in onCreateView. The goto button calls
 * the listener, if one is set, and then closes the dialog. The cancel button closes the dialog
 * without calling it. A touch released outside popLayout also closes it. onDestroyView releases
 * the bindings.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

public class RandomUserCanSetBackgroundAtChatroomDialogFragment extends SimpleDialogFragment {

  /**
   * Holds at most one callback at a time; it stays null until a caller sets it.
   */
  private OnSetChatRoomBackGroundButtonClickListener onSetChatRoomBackGroundButtonClickListener;
  @BindView(R.id.goto_button)
  TextView gotoButton;
  @BindView(R.id.cancel_button)
  LinearLayout cancelButton;
  @BindView(R.id.pop_layout)
  LinearLayout popLayout;
  @BindView(R.id.root_layout)
  RelativeLayout rootLayout;
  @BindView(R.id.gif_imageView)
  ImageView gifImageView;
  Unbinder unbinder;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // This clears the bound view fields, so no listener below may touch them after the view is
    // destroyed.
    unbinder.unbind();
  }

  /**
   * Takes no arguments and fills in no Bundle; callers attach the listener after creating the
   * fragment.
   */
  public static RandomUserCanSetBackgroundAtChatroomDialogFragment createInstanceForChatRoom() {
    RandomUserCanSetBackgroundAtChatroomDialogFragment dialogFragment =
            new RandomUserCanSetBackgroundAtChatroomDialogFragment();
    return dialogFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    //设置背景透明
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The window must exist here, so this relies on getDialog being ready before onCreateView
    // runs, as it is for a shown DialogFragment.
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    View inflate = inflater.inflate(R.layout.dialogfragment_random_user_can_set_background_at_chatroom, container, false);
    unbinder = ButterKnife.bind(this, inflate);

    gotoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener set, the goto button still closes the dialog.
        if (onSetChatRoomBackGroundButtonClickListener != null) {
          onSetChatRoomBackGroundButtonClickListener.onButtonClick();
        }
        dismiss();
      }
    });

    rootLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {

        // Coordinates are truncated to whole pixels and compared with popLayout's edges. For
        // example, left 40 and width 200 give right 240, so an ACTION_UP at x 250 falls outside
        // and closes the dialog.
        int y = (int) event.getY();
        int x = (int) event.getX();
        int top = popLayout.getTop();
        int bottom = popLayout.getBottom();
        int left = popLayout.getLeft();
        int right = popLayout.getLeft() + popLayout.getWidth();
        boolean b = (y >= top && y <= bottom) && x >= left && x <= right;
        if ((event.getAction() == MotionEvent.ACTION_UP)) {
          if (!b) {
            dismiss();
          }
        }
        // Returning true for every event, including ACTION_DOWN, keeps this touch sequence coming
        // to the listener, so the ACTION_UP check above is reached.
        return true;
      }
    });

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    unbinder = ButterKnife.bind(this, inflate);
    return inflate;
  }

  //只允许同时存在一个回调,
  public void setOnSetChatRoomBackGroundButtonClickListener(OnSetChatRoomBackGroundButtonClickListener onSetChatRoomBackGroundButtonClickListener) {
    // Passing null turns the callback off; the dialog still closes from the goto button.
    this.onSetChatRoomBackGroundButtonClickListener = onSetChatRoomBackGroundButtonClickListener;
  }

  public interface OnSetChatRoomBackGroundButtonClickListener {
    void onButtonClick();
  }
}
