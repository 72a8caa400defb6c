/*
 * Collects the data for one post. The topic fields are fixed by the constructor. Image, text and
 * audio data are added later through setters. SubmitPostsDomainBeanHelper reads the image-and-text
 * fields for Normal and Activity posts, and the audio fields for Audio posts.
 */
package core_lib.domainbean_model.SubmitPosts;

import cn.dranovel.other.local_photo_query.LocalPhoto;

import core_lib.global_data_cache.GlobalConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubmitPostsNetRequestBean {
    private final String topicId;
    private final String topicName;
    private final GlobalConstant.TopicTypeEnum topicType;

    //图文帖子所需数据
    private String text;
    /**
     * Final and created empty, so getImageList() never returns null. setImageList replaces the
     * contents, not the list itself.
     */
    private final List<LocalPhoto> imageList = new ArrayList<>();

    //语音帖子所需数据
    private File audioFile;
    /**
     * Must be set before an Audio post is submitted, or the helper throws.
     */
    private String audioIdFromServer;
    private int audioLength;//时长
    private final List<Double> audioSpectrum = new ArrayList<>();

    /**
     * Only the topic fields are set here. Text, images and audio stay empty, 0 or null until their
     * setters are called.
     */
    public SubmitPostsNetRequestBean(String topicId, String topicName, GlobalConstant.TopicTypeEnum topicType) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.topicType = topicType;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public GlobalConstant.TopicTypeEnum getTopicType() {
        return topicType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the live list, so changes made through it change what is sent.
     */
    public List<LocalPhoto> getImageList() {
        return imageList;
    }

    /**
     * Copies the given elements, so later changes to the caller's list do not reach the bean.
     * Passing null makes addAll throw.
     */
    public void setImageList(List<LocalPhoto> imageList) {
        this.imageList.clear();
        this.imageList.addAll(imageList);
    }

    public void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
    }

    public File getAudioFile() {
        return audioFile;
    }

    public String getAudioIdFromServer() {
        return audioIdFromServer;
    }

    public void setAudioIdFromServer(String audioIdFromServer) {
        this.audioIdFromServer = audioIdFromServer;
    }

    /**
     * Appends without clearing. Calls with [1.0] and then [2.0] leave [1.0, 2.0].
     */
    public void setAudioSpectrum(List<Double> audioSpectrum){
        this.audioSpectrum.addAll(audioSpectrum);
    }

    public List<Double> getAudioSpectrum() {
        return audioSpectrum;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    @Override
    public String toString() {
        return "SubmitPostsNetRequestBean{" +
                "topicId='" + topicId + '\'' +
                ", topicName='" + topicName + '\'' +
                ", topicType=" + topicType +
                ", text='" + text + '\'' +
                ", imageList=" + imageList +
                ", audioFile=" + audioFile +
                ", audioIdFromServer='" + audioIdFromServer + '\'' +
                ", audioLength=" + audioLength +
                ", audioSpectrum=" + audioSpectrum +
                '}';
    }
}
