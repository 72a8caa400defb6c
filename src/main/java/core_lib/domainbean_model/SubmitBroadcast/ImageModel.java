/*
 * Describes one attached image with thumbnail and full-size URLs and a media type code in which 2
 * marks a GIF.
 */
package core_lib.domainbean_model.SubmitBroadcast;

import java.io.Serializable;

public class ImageModel implements Serializable {

    private int richMediaType;
    private String thumbUrl;
    private String realUrl;

    public boolean isGif() {
        return richMediaType == 2;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getRealUrl() {
        return realUrl;
    }

    /**
     * Writes 2 for a GIF and 1 otherwise; isGif checks only for 2, so any other code from decoded
     * data also counts as not a GIF.
     */
    public void setGif(boolean gif) {
        richMediaType = gif ? 2 : 1;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    @Override
    public String toString() {
        return "ImageModel{" +
                "richMediaType=" + richMediaType +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", realUrl='" + realUrl + '\'' +
                '}';
    }

}
