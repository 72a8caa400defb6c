/*
 * Serializable record of one still image in a draft, with its path, width, height and size set
 * only through the constructor and read through getters. It has the same shape as GifElementDraft
 * and is wrapped by RichMediaElementDraft for its Image case.
 */
package core_lib.domainbean_model.PostsList.RichMediaElementDarft;

import java.io.Serializable;

public class ImageElementDraft implements Serializable {
    private String imagePath;
    private int width;
    private int height;
    private long size;

    public ImageElementDraft(String imagePath, int width, int height, long size) {
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public String getImagePath() {
        return imagePath;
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
        return "ImageElementDraft{" +
                "imagePath='" + imagePath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", size=" + size +
                '}';
    }
}
