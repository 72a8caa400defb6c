/*
 * Shows a chat-room menu whose options depend on the current account's member type in that room,
 * and reports the tapped option to a caller-supplied listener as an index. The factory stores the
 * room id in the fragment arguments, onCreate reads it back, and onCreateView inflates the layout,
 * binds views, looks up the member type and wires visibility and click handlers. Each option sends
 * a fixed index from 0 to 3 and then dismisses. onStart dims the screen behind the dialog, and
 * onDestroyView releases the bound views.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvodex.app.R;
import com.netease.nim.app.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class ChatRoomCheckMenuDialogFragment extends SimpleDialogFragment {

  /**
   * The enum constant's name is the arguments key, so the factory that writes it and onCreate that
   * reads it use the same string.
   */
  private enum IntentExEnum {
    ChatRoomId
  }

  /**
   * Filled in onCreate, and onCreateView relies on it for the member lookup.
   */
  private String chatroomId;

  /**
   * Optional; while it is null, taps on the four options do nothing, not even dismiss.
   */
  private OnButtonClickListener onButtonClickListener;

  private Unbinder unbinder;

  @BindView(R.id.cancel_button)
  ImageView cancelButton;
  @BindView(R.id.set_chatroom_admin)
  TextView setChatroomAdmin;
  @BindView(R.id.set_chatroom_background)
  TextView setChatroomBackground;
  @BindView(R.id.create_pk_topic_button)
  TextView createPkTopicButton;
  @BindView(R.id.pop_layout)
  LinearLayout popLayout;
  @BindView(R.id.root_layout)
  RelativeLayout rootLayout;
  @BindView(R.id.set_chatroom_info)
  TextView setChatroomInfo;
  @BindView(R.id.set_chatroom_admin_layout)
  RelativeLayout setChatroomAdminLayout;
  @BindView(R.id.set_chatroom_background_layout)
  RelativeLayout setChatroomBackgroundLayout;
  @BindView(R.id.create_pk_topic_button_layout)
  RelativeLayout createPkTopicButtonLayout;

  /**
   * Passing the id through arguments rather than a field lets it survive when the system recreates
   * the fragment.
   */
  public static ChatRoomCheckMenuDialogFragment createInstanceForChatRoom(String chatroomId) {
    ChatRoomCheckMenuDialogFragment dialog = new ChatRoomCheckMenuDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString(IntentExEnum.ChatRoomId.name(), chatroomId);
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() is null if the fragment was built without the factory, and this line would
    // then throw.
    chatroomId = getArguments().getString(IntentExEnum.ChatRoomId.name());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Removes the title bar and makes the window background transparent, so only the inflated
    // layout is drawn.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    View view = inflater.inflate(R.layout.dialogfragment_chatroom_check_menu, container, false);
    // Binding has to happen before any @BindView field is used below; the Unbinder is kept for
    // onDestroyView.
    unbinder = ButterKnife.bind(this, view);

    // The member type drives visibility: a CREATOR sees all four options, an ADMIN sees background
    // and PK topic but not admin setup, and any other type sees only info and cancel.
    MemberType memberType = NimUIKit.getChatRoomProvider().getChatRoomMember(chatroomId, DemoCache.getAccount()).getMemberType();
    setChatroomAdminLayout.setVisibility(memberType==MemberType.CREATOR ? View.VISIBLE : View.GONE);
    setChatroomAdmin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (onButtonClickListener != null) {
          // Indices are 0 admin, 1 info, 2 background, 3 PK topic; dismiss() is inside the null
          // check, so with no listener the menu stays open.
          onButtonClickListener.onButtonClick(0);
          dismiss();
        }
      }
    });
    setChatroomInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (onButtonClickListener != null) {
          onButtonClickListener.onButtonClick(1);
          dismiss();
        }
      }
    });

    setChatroomBackgroundLayout.setVisibility(memberType==MemberType.CREATOR|| memberType ==MemberType.ADMIN ? View.VISIBLE : View.GONE);
    setChatroomBackground.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (onButtonClickListener != null) {
          onButtonClickListener.onButtonClick(2);
          dismiss();
        }
      }
    });

    createPkTopicButtonLayout.setVisibility(memberType==MemberType.CREATOR|| memberType ==MemberType.ADMIN ? View.VISIBLE : View.GONE);
    createPkTopicButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (onButtonClickListener != null) {
          onButtonClickListener.onButtonClick(3);
          dismiss();
        }
      }
    });
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Cancel dismisses whether or not a listener is set.
        dismiss();
      }
    });
    // Dismiss when the touch is released outside the popup.
    rootLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // The touch point is in rootLayout coordinates and is compared with popLayout's edges; r
        // equals getRight(). Example: left 40 and width 600 give r 640, so a release at x 700
        // dismisses. Points exactly on an edge count as inside.
        int y = (int) motionEvent.getY();
        int x = (int) motionEvent.getX();
        int top = popLayout.getTop();
        int bottm = popLayout.getBottom();
        int l = popLayout.getLeft();
        int r = popLayout.getLeft() + popLayout.getWidth();
        // Only the release is checked, so a gesture that starts outside the popup and ends inside
        // it does not dismiss.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
          if (y < top || y > bottm
                  || x < l || x > r) {
            dismiss();
          }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this listener, so ACTION_UP arrives.
        return true;
      }
    });
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // 0.8 darkens what lies behind the dialog at 80%; this is set in onStart because the dialog
    // window exists by then.
    lp.dimAmount = 0.8f;
    window.setAttributes(lp);

  }

  @Override
  public void onDestroyView() {
    // Clears the bound view fields before the view is torn down; a second call would throw from
    // the Unbinder.
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
    this.onButtonClickListener = onButtonClickListener;
  }

  public interface OnButtonClickListener {
    /**
     * buttonIndex is always one of 0 to 3, using the mapping set in onCreateView.
     */
    void onButtonClick(int buttonIndex);
  }
}
