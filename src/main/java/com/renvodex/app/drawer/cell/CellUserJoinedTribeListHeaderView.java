/*
 * Inflates a tribe-list header into this frame and sends clicks on the private-message and plus
 * buttons to the listener given at construction. Selection only switches two views between VISIBLE
 * and INVISIBLE, so the row keeps the same layout whether or not it is chosen.
 */
package com.renvodex.app.drawer.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;

/**
 * 抽屉左栏部落列表的表头: 私信按钮(选中时显示标记) 和加号按钮.
 */
public class CellUserJoinedTribeListHeaderView extends FrameLayout {

    @BindView(R.id.private_message)
    ImageView privateMessage;
    @BindView(R.id.mark_view)
    View markView;
    @BindView(R.id.have_new_message)
    TextView haveNewMessage;
    @BindView(R.id.is_choose_instruction_imageView)
    ImageView isChooseInstructionImageView;
    @BindView(R.id.tribe_shortcut_imageView)
    ImageView tribeShortcutImageView;

    /**
     * The listener must not be null, because both click handlers call it directly.
     */
    public CellUserJoinedTribeListHeaderView(Context context, final IUserJoinedTribeListHeaderView listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_user_joined_tribe_list_header_view, this, true);
        // Must run after inflation, so the annotated ids are found among this view's children; the
        // click setup below depends on these fields.
        ButterKnife.bind(this);

        privateMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.UserJoinedTribeListHeaderView_onMessageBtnClick();
            }
        });
        tribeShortcutImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.UserJoinedTribeListHeaderView_onPlusSignBtnClick();
            }
        });
        // Starts unselected. haveNewMessage is bound, but this class never changes it.
        setChoose(false);
    }

    /**
     * 私信按钮是否为当前选中的项.
     */
    public void setChoose(boolean isChoose) {
        markView.setVisibility(isChoose ? VISIBLE : INVISIBLE);
        isChooseInstructionImageView.setVisibility(isChoose ? VISIBLE : INVISIBLE);
    }
}
