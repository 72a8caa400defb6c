/*
 * Connects ten views of TeamMessageBigFragment: the title bar, the private-team mark, the banner
 * tip with its icon and close button, the invalid-team notice, and the containers for messages and
 * a web view. The constructor assigns each found view straight into the target's fields, so those
 * fields cannot be private. unbind nulls exactly the same ten fields, so the fragment holds no
 * views after its layout is gone.
 */
package com.renvodex.app.chat_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

/**
 * Finds the views of TeamMessageBigFragment by id under source (the inflated layout), and clears them again in unbind.
 */
public class TeamMessageBigFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private TeamMessageBigFragment target;

  @UiThread
  public TeamMessageBigFragment_ViewBinding(TeamMessageBigFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The assignments run in order, so a throw partway through leaves the earlier fields set and
    // the later ones null.
    target.privateTeamLogoTextView = Utils.findRequiredViewAsType(source, R.id.private_team_logo_textView, "field 'privateTeamLogoTextView'", TextView.class);
    target.bannerTipsTextView = Utils.findRequiredViewAsType(source, R.id.banner_tips_textView, "field 'bannerTipsTextView'", TextView.class);
    target.bannerTipsLayout = Utils.findRequiredViewAsType(source, R.id.banner_tips_layout, "field 'bannerTipsLayout'", RelativeLayout.class);
    target.bannerTipsTypeImageView = Utils.findRequiredViewAsType(source, R.id.banner_tips_type_imageView, "field 'bannerTipsTypeImageView'", ImageView.class);
    target.bannerTipsCloseButton = Utils.findRequiredViewAsType(source, R.id.banner_tips_close_button, "field 'bannerTipsCloseButton'", ImageView.class);
    target.invalidTeamText = Utils.findRequiredViewAsType(source, R.id.invalid_team_text, "field 'invalidTeamText'", TextView.class);
    target.invalidTeamTip = Utils.findRequiredViewAsType(source, R.id.invalid_team_tip, "field 'invalidTeamTip'", RelativeLayout.class);
    target.messageFragmentContainer = Utils.findRequiredViewAsType(source, R.id.message_fragment_container, "field 'messageFragmentContainer'", LinearLayout.class);
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMessageBigFragment target = this.target;
    // A second call throws, so each binding object can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared in the same order they were bound, one field for each lookup above.
    target.titleBar = null;
    target.privateTeamLogoTextView = null;
    target.bannerTipsTextView = null;
    target.bannerTipsLayout = null;
    target.bannerTipsTypeImageView = null;
    target.bannerTipsCloseButton = null;
    target.invalidTeamText = null;
    target.invalidTeamTip = null;
    target.messageFragmentContainer = null;
    target.webViewContainer = null;
  }
}
