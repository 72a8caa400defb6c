/* Replacement for BQMM's BQMMGif (written for this app, not BQMM's code): one GIF of the sticker
 * set, with its thumbnail and full-size addresses. */
package com.ixdetec.bqmmsdk.bean;

import java.io.Serializable;

public class BQMMGif implements Serializable {

    private final String gif_thumb;
    private final String sticker_url;

    public BQMMGif(String gifThumb, String stickerUrl) {
        this.gif_thumb = gifThumb;
        this.sticker_url = stickerUrl;
    }

    public String getGif_thumb() {
        return gif_thumb;
    }

    public String getSticker_url() {
        return sticker_url;
    }
}
