/* Replacement for SmartRefreshLayout's RefreshLayout (written for this app, not the library's code):
 * the layout as its listeners and its header/footer see it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
