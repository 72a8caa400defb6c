/*
 * Holds one status to post: its text and the local paths of the photos to attach.
 * SimpleSinaSendWeibo queues it and uses its equality to drop repeats.
 */
package cn.belriria.share.sina_weibo;

import java.util.ArrayList;
import java.util.List;

public class SimpleWeiboModel {
    private String text;
    private List<String> localPhotos = new ArrayList<>();


    public SimpleWeiboModel(String text, List<String> localPhotos) {
        this.text = text;
        // Copies the paths into the model's own list, so later changes to the caller's list do not
        // reach it; a null list throws NullPointerException.
        this.localPhotos.addAll(localPhotos);
    }


    public String getText() {
        return text;
    }


    public List<String> getLocalPhotos() {
        // Returns the model's own list, not a copy.
        return localPhotos;
    }


    @Override
    public String toString() {
        return "SimpleWeiboModel{" +
                "text='" + text + '\'' +
                ", localPhotos=" + localPhotos +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleWeiboModel that = (SimpleWeiboModel) o;

        // Equality needs the same text and the same paths in the same order; the list field is
        // never null, as it is set only at declaration.
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return localPhotos != null ? localPhotos.equals(that.localPhotos) : that.localPhotos == null;
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (localPhotos != null ? localPhotos.hashCode() : 0);
        return result;
    }
}
