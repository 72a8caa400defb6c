/*
 * A text block that also returns its current text as a string.
 */
package com.renvodex.app.posts.submit_rich_media.interfaces;

public interface IRichMediaControlOfText extends IRichMediaControl {
    String getTextString();
}
