/*
 * Binds the share-list activity's title bar and its two expandable lists, for teams and for recent
 * contacts, into the activity's fields by looking each one up under the window's decor view.
 * unbind later clears the same fields, so views are only reachable between construction and
 * unbind.
 */
package com.renvodex.app.share_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class ShareListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here is how a second unbind call is detected.
   */
  private ShareListActivity target;

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target) {
    // Uses the window decor view as the search root, so the activity's content view must already
    // be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.teamExpandableListView = Utils.findRequiredViewAsType(source, R.id.team_expandable_listView, "field 'teamExpandableListView'", ExpandableListView.class);
    target.recentContactsExpandableListView = Utils.findRequiredViewAsType(source, R.id.recent_contacts_expandable_listView, "field 'recentContactsExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so any later unbind fails at
    // the check above.
    this.target = null;

    target.titleBar = null;
    target.teamExpandableListView = null;
    target.recentContactsExpandableListView = null;
  }
}
