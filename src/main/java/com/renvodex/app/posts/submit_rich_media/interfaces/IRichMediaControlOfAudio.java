/*
 * Marks an audio block; it adds nothing beyond the media type.
 */
package com.renvodex.app.posts.submit_rich_media.interfaces;

public interface IRichMediaControlOfAudio extends IRichMediaControl {

}
