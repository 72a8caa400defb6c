/* Replacement for SmartRefreshLayout's RefreshHeader (written for this app, not the library's code):
 * a child of SmartRefreshLayout shown above the content while pulling down. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
