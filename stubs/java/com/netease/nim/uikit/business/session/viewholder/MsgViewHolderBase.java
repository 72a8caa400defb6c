/* Replacement of NetEase's IM UIKit class MsgViewHolderBase (not NetEase's code): one row of the message list, with
   the sender's avatar and name around a content area that the subclass fills. Received messages sit on the left,
   the user's own on the right, middle items (tips) centred. */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Unlike UIKit's base class, which extends its RecyclerViewHolder and is driven through convert,
 * this stub is a plain class: create builds the row in code instead of from a layout resource, and
 * it must run before bind, which reuses the views it stores.
 */
public abstract class MsgViewHolderBase {

    private final BaseMultiItemFetchLoadAdapter adapter;

    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    /**
     * This stub never assigns progressBar, so it stays null, whereas UIKit's base class finds it
     * in its row layout and shows it while a message is sending.
     */
    protected ProgressBar progressBar;

    private LinearLayout rowLayout;
    private LinearLayout bodyLayout;
    private HeadImageView avatarView;
    private TextView nameTextView;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /**
     * True when handled; otherwise the list's own long-press menu opens.
     */
    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * Background resource of the content of a received message; 0 for none.
     */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return !TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount());
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    protected Context getContext() {
        return context;
    }

    protected BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return adapter;
    }

    /**
     * Builds the row and inflates the subclass's content into it.
     */
    public View create(ViewGroup parent) {
        context = parent.getContext();
        int padding = dp(8);
        int avatarSize = dp(40);

        rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setPadding(padding, padding, padding, padding);
        rowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = new HeadImageView(context);
        avatarView.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getOnAvatarClickListener() != null) {
                    adapter.getOnAvatarClickListener().onAvatarClick(message);
                }
            }
        });

        bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams.leftMargin = padding;
        bodyParams.rightMargin = padding;
        bodyLayout.setLayoutParams(bodyParams);

        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bodyLayout.addView(nameTextView);

        contentContainer = new FrameLayout(context);
        bodyLayout.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // bind() puts the children in the order of the message's side.
        rowLayout.addView(avatarView);
        rowLayout.addView(bodyLayout);
        view = rowLayout;
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
        return rowLayout;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();

        // The children are re-added in the order of this message's side.
        rowLayout.removeAllViews();
        if (isMiddleItem()) {
            rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            rowLayout.addView(bodyLayout);
        } else if (received) {
            rowLayout.setGravity(Gravity.START);
            rowLayout.addView(avatarView);
            rowLayout.addView(bodyLayout);
        } else {
            rowLayout.setGravity(Gravity.END);
            rowLayout.addView(bodyLayout);
            rowLayout.addView(avatarView);
        }
        avatarView.loadBuddyAvatar(message.getFromAccount());
        nameTextView.setVisibility(received && !isMiddleItem() ? View.VISIBLE : View.GONE);
        nameTextView.setText(UserInfoHelper.getUserName(message.getFromAccount()));

        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClick()) {
                    return true;
                }
                if (adapter.getOnMessageLongClickListener() != null) {
                    adapter.getOnMessageLongClickListener().onMessageLongClick(MsgViewHolderBase.this.message);
                    return true;
                }
                return false;
            }
        });
        bindContentView();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
