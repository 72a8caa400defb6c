/*
 * Connects the views in the layout of BigPictureShowDialogFragmentCanLoadMore to that fragment's
 * fields, and later releases them. The constructor finds each view by its resource id under the
 * given root view and assigns it to the target. unbind sets the same fields back to null, so the
 * fragment no longer holds those views. The constructor must run after the layout exists, and
 * unbind may run only once for each binding.
 */
package com.renvodex.app.posts.big_picture_show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.HackyViewPager;

public class BigPictureShowDialogFragmentCanLoadMore_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private BigPictureShowDialogFragmentCanLoadMore target;

  /**
   * Every lookup here is required. ButterKnife throws if the id is absent under source or the view
   * is not of the named class, and the quoted field name appears in the message.
   */
  @UiThread
  public BigPictureShowDialogFragmentCanLoadMore_ViewBinding(BigPictureShowDialogFragmentCanLoadMore target, View source) {
    this.target = target;

    target.bigPictureViewPager = Utils.findRequiredViewAsType(source, R.id.big_picture_viewPager, "field 'bigPictureViewPager'", HackyViewPager.class);
    target.sourceTextView = Utils.findRequiredViewAsType(source, R.id.source_textView, "field 'sourceTextView'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", RelativeLayout.class);
    target.upVoteIcon = Utils.findRequiredViewAsType(source, R.id.up_vote_icon, "field 'upVoteIcon'", ImageView.class);
    target.upVoteText = Utils.findRequiredViewAsType(source, R.id.up_vote_text, "field 'upVoteText'", TextView.class);
    target.upVoteButtonLayout = Utils.findRequiredViewAsType(source, R.id.up_vote_button_layout, "field 'upVoteButtonLayout'", LinearLayout.class);
    target.downloadButtonControlProgressBar = Utils.findRequiredViewAsType(source, R.id.download_button_control_progress_bar, "field 'downloadButtonControlProgressBar'", ProgressBar.class);
    target.downloadButtonControlFileSizeTextView = Utils.findRequiredViewAsType(source, R.id.download_button_control_file_size_textView, "field 'downloadButtonControlFileSizeTextView'", TextView.class);
    target.downloadButtonControl = Utils.findRequiredViewAsType(source, R.id.download_button_control, "field 'downloadButtonControl'", RelativeLayout.class);
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout, "field 'bottomBarLayout'", RelativeLayout.class);
    // downloadingCoverView is assigned as a plain View, so no type check applies to it.
    target.downloadingCoverView = Utils.findRequiredView(source, R.id.downloading_cover_view, "field 'downloadingCoverView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPictureShowDialogFragmentCanLoadMore target = this.target;
    // Clearing target before the fields are nulled makes any later call fail here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigPictureViewPager = null;
    target.sourceTextView = null;
    target.topBarLayout = null;
    target.upVoteIcon = null;
    target.upVoteText = null;
    target.upVoteButtonLayout = null;
    target.downloadButtonControlProgressBar = null;
    target.downloadButtonControlFileSizeTextView = null;
    target.downloadButtonControl = null;
    target.bottomBarLayout = null;
    target.downloadingCoverView = null;
  }
}
