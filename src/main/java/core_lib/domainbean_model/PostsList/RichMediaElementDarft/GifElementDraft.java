/*
 * Serializable record of one GIF item in a draft, holding its file path, width, height and size as
 * given to the constructor. There are no setters, so the values are fixed once built, and
 * RichMediaElementDraft wraps it for its GIF case.
 */
package core_lib.domainbean_model.PostsList.RichMediaElementDarft;

import java.io.Serializable;

public class GifElementDraft implements Serializable {
    private String gifPath;
    private int width;
    private int height;
    private long size;

    public GifElementDraft(String gifPath, int width, int height, long size) {
        this.gifPath = gifPath;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public String getGifPath() {
        return gifPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "GifElementDraft{" +
                "gifPath='" + gifPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", size=" + size +
                '}';
    }
}
