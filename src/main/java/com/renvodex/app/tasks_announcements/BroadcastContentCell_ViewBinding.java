/*
 * Looks up each view of a broadcast content cell by resource ID and stores it in the cell's
 * matching field, then clears all of those fields again on unbind. Either the cell serves as its
 * own root view, or a separate root view is passed in. Every lookup is required, so if the layout
 * lacks any of these IDs, or has a view of the wrong class, construction throws and no field is
 * left null. Each binding can be unbound once: unbind drops its own reference first, so a second
 * call throws.
 */
package com.renvodex.app.tasks_announcements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * Keeps the one cell it wrote into, so unbind can later clear the same fields through the common
 * Unbinder interface.
 */
public class BroadcastContentCell_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; a null value is what marks the
     * bindings as already cleared.
     */
    private BroadcastContentCell target;

    /**
     * The cell is passed both as the target and as the View to search, so the cell itself must be
     * a View that contains every bound ID.
     */
    @UiThread
    public BroadcastContentCell_ViewBinding(BroadcastContentCell target) {
        this(target, target);
    }

    /**
     * Every ID below is searched for under source, so source must be the root that the cell's
     * layout was inflated into.
     */
    @UiThread
    public BroadcastContentCell_ViewBinding(BroadcastContentCell target, View source) {
        this.target = target;

        // Each typed lookup throws an exception that names the quoted field if the ID is missing
        // under source or the view is not of the given class.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", HeadImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'titleTextView'", TextView.class);
        target.urgentBtn = Utils.findRequiredViewAsType(source, R.id.urgent_btn, "field 'urgentBtn'", ImageView.class);
        // topImageView is bound as a TextView, so the view with this ID in the layout must be a
        // TextView or a subclass of it.
        target.topImageView = Utils.findRequiredViewAsType(source, R.id.top_imageView, "field 'topImageView'", TextView.class);
        target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
        target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
        target.readNumberTextView = Utils.findRequiredViewAsType(source, R.id.read_number_textView, "field 'readNumberTextView'", TextView.class);
        target.topUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.top_user_info_layout, "field 'topUserInfoLayout'", RelativeLayout.class);
        target.taskDeadlineTextView = Utils.findRequiredViewAsType(source, R.id.task_deadline_textView, "field 'taskDeadlineTextView'", TextView.class);
        target.taskMembersTextView = Utils.findRequiredViewAsType(source, R.id.task_members_textView, "field 'taskMembersTextView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'contentTextView'", TextView.class);
        target.oneImageView = Utils.findRequiredViewAsType(source, R.id.one_imageView, "field 'oneImageView'", ImageView.class);
        // The view with this ID must be a GridLayout, not a LinearLayout like the other container
        // views here.
        target.moreImageViewLayout = Utils.findRequiredViewAsType(source, R.id.more_imageView_layout, "field 'moreImageViewLayout'", GridLayout.class);
        target.joinNumberTextView = Utils.findRequiredViewAsType(source, R.id.join_number_textView, "field 'joinNumberTextView'", TextView.class);
        target.joinMembersIconLayout = Utils.findRequiredViewAsType(source, R.id.join_members_icon_layout, "field 'joinMembersIconLayout'", LinearLayout.class);
        target.joinMembersLayout = Utils.findRequiredViewAsType(source, R.id.join_members_layout, "field 'joinMembersLayout'", LinearLayout.class);
        // The untyped lookup returns a plain View, so any kind of view is accepted for lineView
        // and, further down, bottomLineView.
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.shareBtnIcon = Utils.findRequiredViewAsType(source, R.id.share_btn_icon, "field 'shareBtnIcon'", ImageView.class);
        target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
        target.shareBtnLayout = Utils.findRequiredViewAsType(source, R.id.share_btn_layout, "field 'shareBtnLayout'", LinearLayout.class);
        target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_textView, "field 'commentTextView'", TextView.class);
        target.commentBtnLayout = Utils.findRequiredViewAsType(source, R.id.comment_btn_layout, "field 'commentBtnLayout'", LinearLayout.class);
        target.upVoteIcon = Utils.findRequiredViewAsType(source, R.id.up_vote_icon, "field 'upVoteIcon'", ImageView.class);
        target.upVoteText = Utils.findRequiredViewAsType(source, R.id.up_vote_text, "field 'upVoteText'", TextView.class);
        target.upVoteButtonLayout = Utils.findRequiredViewAsType(source, R.id.up_vote_button_layout, "field 'upVoteButtonLayout'", LinearLayout.class);
        target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
        target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
        target.cellBgLayout = Utils.findRequiredViewAsType(source, R.id.cell_bg_layout, "field 'cellBgLayout'", LinearLayout.class);
    }

    /**
     * CallSuper requires any override to call this method, so the field clearing and the
     * double-unbind check still run.
     */
    @Override
    @CallSuper
    public void unbind() {
        BroadcastContentCell target = this.target;
        // A second unbind finds target already null and throws, instead of succeeding without
        // doing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the cell must not use any of these fields; each of them is null until
        // the cell is bound again.
        target.userIcon = null;
        target.titleTextView = null;
        target.urgentBtn = null;
        target.topImageView = null;
        target.userNickname = null;
        target.publishTime = null;
        target.readNumberTextView = null;
        target.topUserInfoLayout = null;
        target.taskDeadlineTextView = null;
        target.taskMembersTextView = null;
        target.contentTextView = null;
        target.oneImageView = null;
        target.moreImageViewLayout = null;
        target.joinNumberTextView = null;
        target.joinMembersIconLayout = null;
        target.joinMembersLayout = null;
        target.lineView = null;
        target.shareBtnIcon = null;
        target.shareText = null;
        target.shareBtnLayout = null;
        target.commentTextView = null;
        target.commentBtnLayout = null;
        target.upVoteIcon = null;
        target.upVoteText = null;
        target.upVoteButtonLayout = null;
        target.shareLayout = null;
        target.bottomLineView = null;
        target.cellBgLayout = null;
    }
}
