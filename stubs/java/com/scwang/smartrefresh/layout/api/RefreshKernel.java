/* Replacement for SmartRefreshLayout's RefreshKernel (written for this app, not the library's code):
 * what a header or footer may ask of its layout. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    /** Paints the header's area with this colour; 0 leaves it as it is. */
    void requestDrawBackgroundForHeader(int backgroundColor);

    /** Paints the footer's area with this colour; 0 leaves it as it is. */
    void requestDrawBackgroundForFooter(int backgroundColor);
}
