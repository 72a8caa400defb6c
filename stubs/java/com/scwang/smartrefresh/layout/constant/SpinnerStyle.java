/* Replacement for SmartRefreshLayout's SpinnerStyle (written for this app, not the library's code):
 * how a header or footer moves; this layout only translates them with the content. */
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle {

    public static final SpinnerStyle Translate = new SpinnerStyle();

    private SpinnerStyle() {
    }
}
