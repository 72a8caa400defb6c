/*
 * ButterKnife view binding for TribeHomePageFragment: ButterKnife.bind in the fragment's
 * onCreateView creates it. The constructor looks up each view by id in the inflated layout and
 * stores it in the fragment's matching field. unbind clears those fields again and can run only
 * once.
 */
package com.renvodex.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class TribeHomePageFragment_ViewBinding implements Unbinder {
  private TribeHomePageFragment target;

  @UiThread
  public TribeHomePageFragment_ViewBinding(TribeHomePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.topImageView = Utils.findRequiredViewAsType(source, R.id.top_imageView, "field 'topImageView'", ImageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tabHallButton = Utils.findRequiredViewAsType(source, R.id.tab_hall_button, "field 'tabHallButton'", ImageView.class);
    target.tabTaskButton = Utils.findRequiredViewAsType(source, R.id.tab_task_button, "field 'tabTaskButton'", ImageView.class);
    target.tabAnnouncementButton = Utils.findRequiredViewAsType(source, R.id.tab_announcement_button, "field 'tabAnnouncementButton'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.postsButton = Utils.findRequiredViewAsType(source, R.id.posts_button, "field 'postsButton'", TextView.class);
    target.broadcastButton = Utils.findRequiredViewAsType(source, R.id.broadcast_button, "field 'broadcastButton'", TextView.class);
    target.createTeamButton = Utils.findRequiredViewAsType(source, R.id.create_team_button, "field 'createTeamButton'", TextView.class);
    target.voteButton = Utils.findRequiredViewAsType(source, R.id.vote_button, "field 'voteButton'", TextView.class);
    target.publishToolbarLayout = Utils.findRequiredViewAsType(source, R.id.publish_toolbar_layout, "field 'publishToolbarLayout'", LinearLayout.class);
    target.publishImageView = Utils.findRequiredViewAsType(source, R.id.publish_imageView, "field 'publishImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeHomePageFragment target = this.target;
    // A second call throws IllegalStateException; the target is cleared first, so the binding no
    // longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, code that reads any of these fields, such as a late callback after
    // onDestroyView, sees null.
    target.topImageView = null;
    target.mToolBar = null;
    target.collapsingToolbarLayout = null;
    target.tabHallButton = null;
    target.tabTaskButton = null;
    target.tabAnnouncementButton = null;
    target.appbar = null;
    target.viewPager = null;
    target.postsButton = null;
    target.broadcastButton = null;
    target.createTeamButton = null;
    target.voteButton = null;
    target.publishToolbarLayout = null;
    target.publishImageView = null;
  }
}
