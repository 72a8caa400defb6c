/*
 * Serializable tagged union for one element of a post draft, in which mediaType names which of the
 * text, gif, image, video or audio fields carries the content. Instances come only from the static
 * factories, because the constructor is private. Each factory sets the type and exactly one
 * payload field and leaves the rest null. Readers should check getMediaType() first and then call
 * the matching getter.
 */
package core_lib.domainbean_model.PostsList.RichMediaElementDarft;

import core_lib.global_data_cache.GlobalConstant.RichMediaTypeEnum;

import java.io.Serializable;

public class RichMediaElementDraft implements Serializable {
    private RichMediaTypeEnum mediaType;//富媒体类型
    private String text;
    private GifElementDraft gif;
    private ImageElementDraft image;
    private AVElementInDraft video;
    private AVElementInDraft audio;

    /**
     * Private, so no instance can exist without a media type set by one of the factories.
     */
    private RichMediaElementDraft() {
    }

    /**
     * The text is stored as given; null or empty text is not rejected here.
     */
    public static RichMediaElementDraft createInstanceForText(String text) {
        RichMediaElementDraft draft = new RichMediaElementDraft();
        draft.mediaType = RichMediaTypeEnum.Text;
        draft.text = text;
        return draft;
    }

    public static RichMediaElementDraft createInstanceForGIF(GifElementDraft gif) {
        RichMediaElementDraft draft = new RichMediaElementDraft();
        draft.mediaType = RichMediaTypeEnum.GIF;
        draft.gif = gif;
        return draft;
    }

    public static RichMediaElementDraft createInstanceForImage(ImageElementDraft image) {
        RichMediaElementDraft draft = new RichMediaElementDraft();
        draft.mediaType = RichMediaTypeEnum.Image;
        draft.image = image;
        return draft;
    }

    /**
     * Video and audio both use AVElementInDraft, so only mediaType and which field is filled tell
     * them apart. For example, getAudio() on an element built here returns null.
     */
    public static RichMediaElementDraft createInstanceForVideo(AVElementInDraft video) {
        RichMediaElementDraft draft = new RichMediaElementDraft();
        draft.mediaType = RichMediaTypeEnum.Video;
        draft.video = video;
        return draft;
    }

    public static RichMediaElementDraft createInstanceForAudio(AVElementInDraft audio) {
        RichMediaElementDraft draft = new RichMediaElementDraft();
        draft.mediaType = RichMediaTypeEnum.Audio;
        draft.audio = audio;
        return draft;
    }

    public RichMediaTypeEnum getMediaType() {
        return mediaType;
    }

    public String getText() {
        return text;
    }

    public GifElementDraft getGif() {
        return gif;
    }

    public ImageElementDraft getImage() {
        return image;
    }

    public AVElementInDraft getVideo() {
        return video;
    }

    public AVElementInDraft getAudio() {
        return audio;
    }

    @Override
    public String toString() {
        return "RichMediaElementDraft{" +
                "mediaType=" + mediaType +
                ", text='" + text + '\'' +
                ", gif=" + gif +
                ", image=" + image +
                ", video=" + video +
                ", audio=" + audio +
                '}';
    }
}
