/*
 * Screen for writing and publishing a community post made of text plus locally picked photos, GIFs
 * or videos. It can be opened with a tribe id or with a saved draft that fills in the editor. The
 * text field and the picker view are the only sources of content: getRichMediaControlList gathers
 * them in a fixed order, and richMediaControlListToRichMediaElementDraftList turns that into draft
 * elements used both for saving a draft and for publishing. Publishing uploads each media file in
 * turn through chained callbacks, recording each result by local path in uploadedFiles so a retry
 * skips files already sent. It then sends a JSON array of elements in the publish request. Leaving
 * with content offers to save a draft, and finish always resets the shared rich-media singleton.
 */
package com.renvodex.app.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.melmenix.action_sheet.ActionSheet;
import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.posts.draft_box.PostsDraftBox;
import com.renvodex.app.posts.local_video_picker.model.LocalVideo;
import com.renvodex.app.posts.submit_rich_media.SubmitRichMediaContentManageSingletonEx;
import com.renvodex.app.posts.submit_rich_media.controls.RichMediaControlOfText;
import com.renvodex.app.posts.submit_rich_media.interfaces.IRichMediaControl;
import com.renvodex.app.posts.submit_rich_media.interfaces.IRichMediaControlOfImage;
import com.renvodex.app.posts.submit_rich_media.interfaces.IRichMediaControlOfText;
import com.renvodex.app.posts.submit_rich_media.interfaces.IRichMediaControlOfVideo;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.PostsList.RichMediaElementDarft.AVElementInDraft;
import core_lib.domainbean_model.PostsList.RichMediaElementDarft.GifElementDraft;
import core_lib.domainbean_model.PostsList.RichMediaElementDarft.ImageElementDraft;
import core_lib.domainbean_model.PostsList.RichMediaElementDarft.RichMediaElementDraft;
import core_lib.domainbean_model.PublishPostToCommunity.PublishPostToCommunityNetRequestBean;
import core_lib.domainbean_model.PublishPostToCommunity.PublishPostToCommunityNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送动态 Activity
 */
public class SubmitPostActivity extends SimpleBaseActivity {


    /**
     * The TribeId extra is added only for a non-empty id, so onCreate leaves tribeId null when the
     * id is null or empty; a null context throws before any intent is built.
     */
    public static Intent newActivityIntentWithTribeId(Context context, String tribeId) throws SimpleIllegalArgumentException {
        if (context == null) {
            throw new SimpleIllegalArgumentException("入参 context 为空.");
        }
        Intent intent = new Intent(context, SubmitPostActivity.class);
        if (!TextUtils.isEmpty(tribeId)) {
            intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
        }
        return intent;
    }

    public static Intent newActivityIntent(Context context) throws SimpleIllegalArgumentException {
        // Passing an empty id means the resulting intent carries no TribeId extra at all.
        return newActivityIntentWithTribeId(context, "");
    }

    /**
     * The draft travels as a serializable extra; onCreate takes the tribe id from the draft
     * itself, so no separate TribeId extra is written here.
     */
    public static Intent newActivityIntentWithDraftBox(Context context, PostsDraftBox postsDraftBox) throws SimpleIllegalArgumentException {
        if (context == null && postsDraftBox == null) {
            throw new SimpleIllegalArgumentException("入参 context || postsDraftBox 为空.");
        }
        Intent intent = new Intent(context, SubmitPostActivity.class);
        intent.putExtra(IntentExtraKeyEnum.PostsDraftBox.name(), postsDraftBox);
        return intent;
    }

    /**
     * The name() strings of these constants are the extra keys, written by the factory methods and
     * read back in onCreate.
     */
    public enum IntentExtraKeyEnum {
        TribeId,
        PostsDraftBox,

    }

    /**
     * Null when the screen was opened without a tribe id; it is copied into saved drafts and sent
     * as the channel id when publishing.
     */
    private String tribeId; //社区的 Id 值
    /**
     * Set only when the screen was opened from a draft; it drives the prefill in onCreate and is
     * deleted after a successful publish.
     */
    private PostsDraftBox postsDraftBox;//用户选择的草稿

    /**
     * A new dialog is created for each publish attempt, and the upload, publish and failure paths
     * all call into whichever one is current.
     */
    private SubmitPostProgressDialogFragment submitPostProgressDialogFragment;
    /**
     * Starts as a nil object so requestSubmitPosts can call isIdle before any request exists;
     * afterwards it holds the handle of the most recent upload or publish request.
     */
    private INetRequestHandle netRequestHandleForSubmitPosts = new NetRequestHandleNilObject();
    //上传成功的文件(key=本地路径), 重试时不再上传
    private final Map<String, UploadFileInfoFromServer> uploadedFiles = new HashMap<>();

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binding class,
     * so they are null before that call.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.write_editText)
    RichMediaControlOfText writeEditText;
    @BindView(R.id.local_resource_selector_picker_view)
    PostsResourcesChooseView localResourceSelectorPickerView; //一个控件,用于视频和图片二合一的选择,同时支持显示缩略图.
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * setContentView and bind must run before any view is used. Listeners are attached before the
     * draft is shown, so setText in the prefill already updates the publish button; the final call
     * covers a screen opened with no draft.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_post);
        ButterKnife.bind(this);

        if (getIntent().hasExtra(IntentExtraKeyEnum.TribeId.name())) {
            tribeId = getIntent().getStringExtra(IntentExtraKeyEnum.TribeId.name());
        }
        // A draft wins over a TribeId extra, because its tribe id overwrites the value read just
        // above.
        if (getIntent().hasExtra(IntentExtraKeyEnum.PostsDraftBox.name())) {
            postsDraftBox = (PostsDraftBox) getIntent().getSerializableExtra(IntentExtraKeyEnum.PostsDraftBox.name());
            tribeId = postsDraftBox.getTribeId();
        }
        titleBar.setRightButtonText("发表");
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that the helper reports as too quick are ignored; requestSubmitPosts adds a
                // second guard through isIdle.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    //快速双击无效
                    return;
                }
                //发表动态,将输入法先关闭
                SimpleSoftKeyboardTools.closeSoftKeyboard(SubmitPostActivity.this, writeEditText);
                requestSubmitPosts();
            }
        });

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    //快速双击无效
                    return;
                }
                // The title bar's back button goes through the same save-draft prompt as the
                // system back key.
                finishActivity();
            }
        });

        writeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates whether publishing is allowed.
                changeSubmitButtonEnableState();
            }
        });
        localResourceSelectorPickerView.setOnSelectorResourceChangeListener(new PostsResourcesChooseView.OnSelectorResourceChangeListener() {
            @Override
            public void onResourcePickerChanged(ArrayList<LocalVideo> selectedVideoList, ArrayList<LocalPhoto> selectedPhotoList) {
                // Adding or removing picked media can also enable or disable publishing.
                changeSubmitButtonEnableState();
            }
        });


        if (postsDraftBox != null) {
            //草稿箱不为空,解析图文列表,并显示到编辑区
            showDataFromDraftBox();
        }
        changeSubmitButtonEnableState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker view consumes activity results here; its return value says whether it
        // handled this one.
        if (localResourceSelectorPickerView.onActivityResult_2(requestCode, resultCode, data)) {
            return;
        }
    }


    @Override
    public void onBackPressedSupport() {
        // System back is routed to the draft prompt instead of closing the screen directly.
        finishActivity();
    }

    @Override
    public void finish() {
        // Every exit path (save draft, discard, empty content, successful publish) ends here, so
        // the singleton is reset before the activity goes away.
        SubmitRichMediaContentManageSingletonEx.getInstance.reset();
        super.finish();
    }

    /**
     * 结束本 Activity
     */
    public void finishActivity() {
        //关闭软键盘,有内容时询问是否保存为草稿
        SimpleSoftKeyboardTools.closeSoftKeyboard(SubmitPostActivity.this, writeEditText);

        // Content means text that is not blank after trimming, or at least one picked photo or
        // video; with none, the screen closes without a prompt.
        if (!TextUtils.isEmpty(writeEditText.getText().toString().trim()) ||
                localResourceSelectorPickerView.getSelectedVideoList().size() > 0 ||
                localResourceSelectorPickerView.getSelectedPhotoList().size() > 0) {

            ActionSheet actionSheet = new ActionSheet(this, 18);
            actionSheet.setCancelButtonTitle("取消");
            actionSheet.addItems("保存草稿", "不保存");
            actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
                @Override
                public void onItemClick(int itemPosition) {
                    //弹出列表中的某一项被点击
                    switch (itemPosition) {
                        case 0: {
                            // The local postsDraftBox shadows the field, so this builds a
                            // brand-new draft whose id is the current time in milliseconds; the
                            // type is ImageText when any photo is picked and Video otherwise.
                            PostsDraftBox postsDraftBox = new PostsDraftBox("" + System.currentTimeMillis(),
                                    tribeId,
                                    GlobalConstant.CommunityPostsEnum.Mood,
                                    localResourceSelectorPickerView.getSelectedPhotoList().size() > 0 ? GlobalConstant.PostsTypeEnum.ImageText : GlobalConstant.PostsTypeEnum.Video,
                                    "",
                                    getDraftCoverImagePath(getRichMediaControlList()),
                                    richMediaControlListToRichMediaElementDraftList(getRichMediaControlList()));
                            SimpleDraftTools.getInstance.saveNewAndRemoveOld(postsDraftBox, null);
                            Toast.makeText(SubmitPostActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            // Closing through finish also resets the rich-media singleton after
                            // the draft is stored.
                            finish();
                        }
                        break;
                        case 1: {
                            finish();
                        }
                        break;
                    }
                }
            });
            // A tap outside the menu cancels it and leaves the screen open.
            actionSheet.setCancelableOnTouchMenuOutside(true);
            actionSheet.showMenu();
        } else {
            finish();
        }
    }

    /**
     * 存在需要发布的内容时,发布按钮可用.
     */
    private void changeSubmitButtonEnableState() {
        // Whitespace-only text does not count: text "  " with nothing picked disables publishing,
        // while the same text with one photo enables it.
        boolean canSubmit = localResourceSelectorPickerView.getSelectedVideoList().size() > 0
                || localResourceSelectorPickerView.getSelectedPhotoList().size() > 0
                || writeEditText.getText().toString().trim().length() >= 1;
        titleBar.setRightButtonEnabled(canSubmit);
    }

    /**
     * 检测草稿箱有没有文字,或包含自己的图片,如果有则显示
     */
    private void showDataFromDraftBox() {
        // Rebuilds the editor and picker from the draft elements. Media whose file no longer
        // exists on disk is dropped without notice; for example, a draft with three images, one of
        // them deleted, restores two.
        ArrayList<LocalPhoto> selectedPhotoList = new ArrayList<>();
        ArrayList<LocalVideo> selectedVideoList = new ArrayList<>();
        for (int i = 0; i < postsDraftBox.getContents().size(); i++) {
            RichMediaElementDraft currRichMediaElementDraft = postsDraftBox.getContents().get(i);
            switch (currRichMediaElementDraft.getMediaType()) {
                case Text: {
                    // Each Text element replaces the editor content, so if a draft held several,
                    // only the last one stays.
                    writeEditText.setText(currRichMediaElementDraft.getText());
                }
                break;
                case Image: {
                    File imgFile = new File(currRichMediaElementDraft.getImage().getImagePath());
                    if (imgFile.exists()) {
                        selectedPhotoList.add(new LocalPhoto(
                                "",
                                "",
                                currRichMediaElementDraft.getImage().getImagePath(),
                                currRichMediaElementDraft.getImage().getSize(),
                                currRichMediaElementDraft.getImage().getHeight(),
                                currRichMediaElementDraft.getImage().getWidth()));
                    }
                }
                break;
                case GIF: {
                    File imgFile = new File(currRichMediaElementDraft.getGif().getGifPath());
                    if (imgFile.exists()) {
                        selectedPhotoList.add(new LocalPhoto(
                                "",
                                "",
                                currRichMediaElementDraft.getGif().getGifPath(),
                                currRichMediaElementDraft.getGif().getSize(),
                                currRichMediaElementDraft.getGif().getHeight(),
                                currRichMediaElementDraft.getGif().getWidth()));
                    }
                }
                break;
                case Video: {
                    File videoFile = new File(currRichMediaElementDraft.getVideo().getAvPath());
                    if (videoFile.exists()) {
                        // The size argument is 0L; the video element saved in a draft keeps only a
                        // title, path and duration.
                        selectedVideoList.add(new LocalVideo(
                                currRichMediaElementDraft.getVideo().getTitle(),
                                "",
                                currRichMediaElementDraft.getVideo().getAvPath(),
                                currRichMediaElementDraft.getVideo().getAvLength(),
                                0L));
                    }
                }
                break;
            }

        }
        // Picker lists are replaced only when non-empty, so a draft with no media leaves the
        // picker's current selection as it was.
        if (!selectedPhotoList.isEmpty()) {
            localResourceSelectorPickerView.setSelectedPhotoList(selectedPhotoList);
        }
        if (!selectedVideoList.isEmpty()) {
            localResourceSelectorPickerView.setSelectedVideoList(selectedVideoList);
        }

    }


    /**
     * 获取草稿的封面
     *
     * @param richMediaControlList 一个保存全部 RichMediaControl 控件对象的列表.
     */
    private String getDraftCoverImagePath(List<IRichMediaControl> richMediaControlList) {
        // Returns the path of the first image, GIF or video in control order. Text comes first and
        // photos come before videos, so the cover is the first photo, else the first video, else
        // an empty string.
        String returnString = "";
        for (int i = 0; i < richMediaControlList.size(); i++) {
            IRichMediaControl currRichMediaControl = getRichMediaControlList().get(i);
            if (currRichMediaControl.getRichMediaType() == GlobalConstant.RichMediaTypeEnum.Image
                    || currRichMediaControl.getRichMediaType() == GlobalConstant.RichMediaTypeEnum.GIF) {
                returnString = ((IRichMediaControlOfImage) currRichMediaControl).getLocalPhoto().getOriginal();
                break;
            } else if (currRichMediaControl.getRichMediaType() == GlobalConstant.RichMediaTypeEnum.Video) {
                returnString = ((IRichMediaControlOfVideo) currRichMediaControl).getLocalVideo().getVideo();
                break;
            }

        }
        return returnString;
    }

    /**
     * 获取所有可用的 RichMediaControl 控件对象,并组装成一个列表返回.
     */
    private List<IRichMediaControl> getRichMediaControlList() {
        // The order is fixed: text (only if not blank), then every photo, then every video. This
        // order becomes the element order in saved drafts and in the published contents.
        List<IRichMediaControl> richMediaControlList = new ArrayList<>();
        if (!TextUtils.isEmpty(writeEditText.getText().toString().trim())) {
            richMediaControlList.add(writeEditText);
        }
        //添加多个图片
        for (int i = 0; i < localResourceSelectorPickerView.getSelectedPhotoList().size(); i++) {
            final LocalPhoto localPhoto = localResourceSelectorPickerView.getSelectedPhotoList().get(i);
            richMediaControlList.add(new IRichMediaControlOfImage() {
                @Override
                public LocalPhoto getLocalPhoto() {
                    return localPhoto;
                }

                @Override
                public GlobalConstant.RichMediaTypeEnum getRichMediaType() {
                    // A photo is reported as GIF or Image from its own isGif flag, which decides
                    // the draft element type it is converted to later.
                    return localPhoto.isGif() ? GlobalConstant.RichMediaTypeEnum.GIF : GlobalConstant.RichMediaTypeEnum.Image;
                }
            });
        }
        //添加多个视频
        for (int i = 0; i < localResourceSelectorPickerView.getSelectedVideoList().size(); i++) {
            final LocalVideo currLocalVideo = localResourceSelectorPickerView.getSelectedVideoList().get(i);
            richMediaControlList.add(new IRichMediaControlOfVideo() {
                @Override
                public LocalVideo getLocalVideo() {
                    return currLocalVideo;
                }

                @Override
                public GlobalConstant.RichMediaTypeEnum getRichMediaType() {
                    return GlobalConstant.RichMediaTypeEnum.Video;
                }
            });
        }
        return richMediaControlList;
    }

    /**
     * RichMediaControl控件对象组成的列表 转换为 RichMediaElementDraft 对象组成的列表.
     *
     * @param richMediaControlList 一个保存全部 RichMediaControl 控件对象的列表.
     */
    private List<RichMediaElementDraft> richMediaControlListToRichMediaElementDraftList(List<IRichMediaControl> richMediaControlList) {
        // Converts each control into a draft element of the same type; file paths, sizes and
        // durations are copied from the picked local media.
        List<RichMediaElementDraft> returnRichMediaElementDraftList = new ArrayList<>();
        for (int i = 0; i < getRichMediaControlList().size(); i++) {
            IRichMediaControl currRichMediaControl = richMediaControlList.get(i);
            switch (currRichMediaControl.getRichMediaType()) {
                case Text: {
                    String text = ((IRichMediaControlOfText) currRichMediaControl).getTextString();
                    // Trailing spaces and line breaks are trimmed only when text is the last
                    // element, which happens only when nothing is picked: "hi\n" alone becomes
                    // "hi", but "hi\n" followed by a photo keeps its newline.
                    if ((i + 1) == getRichMediaControlList().size()) {
                        //是数组最后一个 TEXT 控件对象, 删除末尾的空格和回车
                        text = OtherTools.trimEndEnterAndSpace(text);
                    }
                    // Text that ends up empty after trimming adds no element.
                    if (!TextUtils.isEmpty(text)) {
                        RichMediaElementDraft currRichMediaElementDraft = RichMediaElementDraft.createInstanceForText(text);
                        returnRichMediaElementDraftList.add(currRichMediaElementDraft);
                    }
                }
                break;
                case Image: {
                    LocalPhoto localPhoto = ((IRichMediaControlOfImage) currRichMediaControl).getLocalPhoto();
                    ImageElementDraft imgElementDraft = new ImageElementDraft(localPhoto.getOriginal(), localPhoto.getWidth(), localPhoto.getHeight(), localPhoto.getSize());
                    RichMediaElementDraft currRichMediaElementDraft = RichMediaElementDraft.createInstanceForImage(imgElementDraft);
                    returnRichMediaElementDraftList.add(currRichMediaElementDraft);
                }
                break;
                case GIF: {
                    LocalPhoto localPhoto = ((IRichMediaControlOfImage) currRichMediaControl).getLocalPhoto();
                    GifElementDraft imgElementDraft = new GifElementDraft(localPhoto.getOriginal(), localPhoto.getWidth(), localPhoto.getHeight(), localPhoto.getSize());
                    RichMediaElementDraft currRichMediaElementDraft = RichMediaElementDraft.createInstanceForGIF(imgElementDraft);
                    returnRichMediaElementDraftList.add(currRichMediaElementDraft);
                }
                break;
                case Video: {
                    LocalVideo currLocalVideo = ((IRichMediaControlOfVideo) currRichMediaControl).getLocalVideo();
                    // The title comes from the picker view's getVideoTitle, not from the
                    // LocalVideo, so every video element gets the same title.
                    AVElementInDraft videoElementDraft = new AVElementInDraft(localResourceSelectorPickerView.getVideoTitle(), "", currLocalVideo.getVideo(), currLocalVideo.getDuration());
                    RichMediaElementDraft currRichMediaElementDraft = RichMediaElementDraft.createInstanceForVideo(videoElementDraft);
                    returnRichMediaElementDraftList.add(currRichMediaElementDraft);
                }
                break;
            }
        }
        return returnRichMediaElementDraftList;
    }

    /**
     * 发表动态: 先逐个上传图片和视频(上传过的文件不再上传), 全部成功后把正文和各元素的文件 ID 提交到服务器.
     */
    private void requestSubmitPosts() {
        // Returns at once while an earlier upload or publish request is still running, so a second
        // tap cannot start a parallel chain.
        if (!netRequestHandleForSubmitPosts.isIdle()) {
            return;
        }
        submitPostProgressDialogFragment = new SubmitPostProgressDialogFragment();
        submitPostProgressDialogFragment.show(getSupportFragmentManager(), "SubmitPostProgressDialogFragment");
        // The element list is rebuilt from the current content on each attempt, and the chain
        // starts at the first element.
        uploadRichMediaFile(richMediaControlListToRichMediaElementDraftList(getRichMediaControlList()), 0);
    }

    /**
     * Handles one element per call. Text, or a file already in uploadedFiles, moves straight on to
     * the next index. Otherwise an upload starts, and its success callback continues with the next
     * index. When index reaches the size, publishing begins. Example: with [text, photoA, photoB]
     * and photoA sent during an earlier failed attempt, indexes 0 and 1 are skipped, photoB
     * uploads, then index 3 equals the size and the post is published.
     */
    private void uploadRichMediaFile(final List<RichMediaElementDraft> elements, final int index) {
        if (index == elements.size()) {
            requestPublishPost(elements);
            return;
        }
        // A null path is the marker for an element with no file.
        final String filePath = getRichMediaFilePath(elements.get(index));
        // 文本没有文件
        if (filePath == null || uploadedFiles.containsKey(filePath)) {
            uploadRichMediaFile(elements, index + 1);
            return;
        }
        // Progress is the index of the file about to upload out of all elements, text included;
        // for example, 2 of 3 in the case above.
        submitPostProgressDialogFragment.setProgress(index, elements.size());
        netRequestHandleForSubmitPosts = AppNetworkEngineSingleton.getInstance.requestRichMediaUpload(elements.get(index).getMediaType(), filePath, new IUploadFileAsyncHttpResponseListener() {
            @Override
            public void onSuccess(UploadFileInfoFromServer info) {
                // The result is recorded before the chain moves on, so both the skip check and
                // requestPublishPost can find it by local path.
                uploadedFiles.put(filePath, info);
                uploadRichMediaFile(elements, index + 1);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // A failed upload ends the chain; files uploaded so far stay in uploadedFiles for
                // the next tap.
                onSubmitPostsFailure(errorBean);
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onBegin() {
            }

            @Override
            public void onEnd() {
            }
        });
    }

    /**
     * Image, GIF and Video return their local file path; every other type returns null, which
     * callers treat as having no file to upload.
     */
    private static String getRichMediaFilePath(RichMediaElementDraft element) {
        switch (element.getMediaType()) {
            case Image:
                return element.getImage().getImagePath();
            case GIF:
                return element.getGif().getGifPath();
            case Video:
                return element.getVideo().getAvPath();
            default:
                return null;
        }
    }

    /**
     * 正文是元素的 JSON 数组, 媒体元素带上传后的文件 ID 和地址; 封面是第一个媒体文件. 帖子类型的规则与草稿相同.
     */
    private void requestPublishPost(List<RichMediaElementDraft> elements) {
        // Shows the progress as complete while the publish request is being sent.
        submitPostProgressDialogFragment.setProgress(elements.size(), elements.size());
        // Stays null for a text-only post; otherwise it becomes the uploaded file id of the first
        // media element, matching the cover rule used for drafts.
        String coverImageId = null;
        JSONArray contents = new JSONArray();
        try {
            for (RichMediaElementDraft element : elements) {
                JSONObject json = new JSONObject().put("mediaType", element.getMediaType().getCode());
                String filePath = getRichMediaFilePath(element);
                if (filePath == null) {
                    json.put("text", element.getText());
                } else {
                    // The upload chain has stored every file path here before requestPublishPost
                    // is called.
                    UploadFileInfoFromServer file = uploadedFiles.get(filePath);
                    JSONObject media = new JSONObject().put("_id", file.getFileId()).put("url", file.getFileUrl());
                    if (element.getMediaType() == GlobalConstant.RichMediaTypeEnum.Image) {
                        json.put("image", media.put("width", element.getImage().getWidth()).put("height", element.getImage().getHeight()));
                    } else if (element.getMediaType() == GlobalConstant.RichMediaTypeEnum.GIF) {
                        json.put("gif", media.put("width", element.getGif().getWidth()).put("height", element.getGif().getHeight()));
                    } else {
                        // Only Image, GIF and Video have file paths, so this branch handles Video.
                        json.put("video", media.put("title", element.getVideo().getTitle()).put("avLength", element.getVideo().getAvLength()));
                    }
                    if (coverImageId == null) {
                        coverImageId = file.getFileId();
                    }
                }
                contents.put(json);
            }
        } catch (JSONException e) {
            // A JSON error takes the same path as a network failure, with code -1 and the
            // exception message.
            onSubmitPostsFailure(new ErrorBean(-1, e.getLocalizedMessage()));
            return;
        }
        // The post type follows the draft rule: ImageText when any photo is picked, otherwise
        // Video.
        PublishPostToCommunityNetRequestBean requestBean = new PublishPostToCommunityNetRequestBean(GlobalConstant.CommunityPostsEnum.Mood,
                contents.toString(),
                localResourceSelectorPickerView.getSelectedPhotoList().size() > 0 ? GlobalConstant.PostsTypeEnum.ImageText : GlobalConstant.PostsTypeEnum.Video);
        requestBean.setChannelId(tribeId);
        requestBean.setCoverImageId(coverImageId);
        netRequestHandleForSubmitPosts = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<PublishPostToCommunityNetRespondBean>() {
            @Override
            public void onSuccess(PublishPostToCommunityNetRespondBean respondBean) {
                // 发表的是草稿时, 草稿用完即删
                if (postsDraftBox != null) {
                    // The draft is removed only after the server accepts the post, so it stays
                    // available if publishing fails.
                    SimpleDraftTools.getInstance.removeDraft(postsDraftBox);
                }
                Toast.makeText(SubmitPostActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                // Closing through finish also resets the rich-media singleton.
                finish();
            }

            @Override
            public void onFailure(ErrorBean error) {
                onSubmitPostsFailure(error);
            }
        });
    }

    /**
     * Shared failure path for uploads, JSON building and the publish request. uploadedFiles is
     * kept, so the next attempt resumes with the files not yet sent.
     */
    private void onSubmitPostsFailure(ErrorBean errorBean) {
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws if the activity's
        // state was already saved when the network callback arrives.
        submitPostProgressDialogFragment.dismissAllowingStateLoss();
        Toast.makeText(this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

}
