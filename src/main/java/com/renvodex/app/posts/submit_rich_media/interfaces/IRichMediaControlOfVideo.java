/*
 * A video block that also exposes the local video it holds.
 */
package com.renvodex.app.posts.submit_rich_media.interfaces;

import com.renvodex.app.posts.local_video_picker.model.LocalVideo;

public interface IRichMediaControlOfVideo extends IRichMediaControl {
    LocalVideo getLocalVideo();
}
