/* Replacement for SmartRefreshLayout's PathsDrawable (written for this app, not the library's code):
 * the app only declares fields of this type. */
package com.scwang.smartrefresh.layout.internal.pathview;

import android.graphics.drawable.Drawable;

public abstract class PathsDrawable extends Drawable {
}
