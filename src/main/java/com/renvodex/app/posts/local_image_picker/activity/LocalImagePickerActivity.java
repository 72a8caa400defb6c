/*
 * Lets the user pick local photos up to a limit and returns the chosen list to the caller. The
 * caller builds the start Intent with newActivityIntent, which carries the earlier selection and
 * the limit. onCreate marks those photos checked, wires the buttons, the grid and the album list,
 * then starts the device photo query. The static selection list is the shared state: the grid's
 * check callback, the album switch, the preview result and the complete button all read or rewrite
 * it. Selected photos are kept at the front of whichever list the grid shows, and completing
 * returns the selection under the SelectedPhotoList key.
 */
package com.renvodex.app.posts.local_image_picker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.local_photo_query.SimpleLocalPhotoQueryTools;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.renvodex.app.R;
import com.renvodex.app.posts.local_image_picker.adapter.LocalImageAlbumListAdapter;
import com.renvodex.app.posts.local_image_picker.adapter.LocalImagePickerAdapter;
import com.renvodex.app.posts.local_image_picker.controls.PhotoAlbumListModel;
import com.telvolor.SimpleBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalImagePickerActivity extends SimpleBaseActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     *上一次帖子编辑时，选中的图片
     */
    private static ArrayList<LocalPhoto> lastTimeSelectedPhotoList = new ArrayList<>();
    /**
     * 整个app的运行周期内，这里的引用都不会被释放
     */
    private final static List<LocalPhoto> photoListCache = new ArrayList<>();
    /**
     * Maps each album name to its photos and is replaced whole on each query. Its entries become
     * the album rows that follow the all-photos row.
     */
    private final Map<String, List<LocalPhoto>> albumListCache = new HashMap<>();

    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.atlas_name_checkBox)
    CheckBox atlasNameCheckBox;
    @BindView(R.id.complete_button)
    TextView completeButton;

    @BindView(R.id.photo_gridView)
    GridView photoGridView;
    @BindView(R.id.photo_album_listView)
    ListView photoAlbumListView;
    @BindView(R.id.photo_album_list_layout)
    RelativeLayout photoAlbumListLayout;
    @BindView(R.id.preview_button)
    TextView previewButton;
    @BindView(R.id.selected_image_count_textView)
    TextView selectedImageCountTextView;
    /**
     * 用户选择了哪个图集
     */
    private String photoAlbumName;
    /**
     * 图集选择列表创建适配器
     */
    private LocalImageAlbumListAdapter photoAlbumListViewAdapter;

    /**
     * This is static so getCurrentListDataSource can reach the grid's list without an instance.
     * Each onCreate replaces it with a new adapter.
     */
    private static LocalImagePickerAdapter photoGridViewAdapter;
    /**
     * 进入预览页面的请求码
     */
    private final int RequestCodeForPhotoPreview = SimpleRequestCodeMaker.requestCodeMaker(this, 1);
    /**
     * Start position given to the preview when it opens from the preview button, so the preview
     * begins on the first item.
     */
    private final int PHOTO_DEFAULT_CURRENT_ITEM = 0;

    /**
     * The constant names serve as the Intent extra keys, both in the start Intent and in the
     * result sent by the complete button.
     */
    public enum IntentExtraKeyEnum {
        /**
         * ArrayList<LocalPhoto> 上一次帖子编辑时选中的字段
         */
        SelectedPhotoList,
        /**
         * int
         * <p>
         * 发帖文章中，最多可以选择多少个图像资源
         */
        MaxSelectedCount
    }

    /**
     * Fallback limit, used when the start Intent has no MaxSelectedCount extra.
     */
    private final int MAX_SELECTED_NUMBER = 9;
    private int maxSelectedCount;

    /**
     * Builds the start Intent. A null earlier selection becomes an empty list. The method throws
     * IllegalArgumentException for a null context, for a limit of zero or less, or for an earlier
     * selection larger than the limit; for example, 10 photos with a limit of 9 throws.
     * putParcelableArrayListExtra requires LocalPhoto to be Parcelable.
     */
    public static Intent newActivityIntent(Context context,ArrayList<LocalPhoto> lastTimeSelectedPhotoList,int maxSelectedNumber) throws Exception {
        if(lastTimeSelectedPhotoList == null) {
            lastTimeSelectedPhotoList = new ArrayList<>();
        }

        if(context == null || maxSelectedNumber <= 0 || lastTimeSelectedPhotoList.size() > maxSelectedNumber) {
            throw new IllegalArgumentException("入参非法 : context == null || maxSelectedCount <= 0 || (selectedPhotoList.size() > maxSelectedCount)");
        }

        Intent intent = new Intent(context, LocalImagePickerActivity.class);
        intent.putParcelableArrayListExtra(IntentExtraKeyEnum.SelectedPhotoList.name(), lastTimeSelectedPhotoList);
        intent.putExtra(IntentExtraKeyEnum.MaxSelectedCount.name(),maxSelectedNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_image_picker);
        ButterKnife.bind(this);
        DebugLog.e(TAG, "onCreate");

        // If the extra is absent, the limit falls back to 9.
        maxSelectedCount = getIntent().getIntExtra(IntentExtraKeyEnum.MaxSelectedCount.name(),MAX_SELECTED_NUMBER);
        // The static list may still hold an earlier launch's selection, so it is cleared before
        // the Intent's list is copied in. Each copied photo is then marked checked so it starts as
        // selected.
        lastTimeSelectedPhotoList.clear();
        lastTimeSelectedPhotoList.addAll(getIntent().<LocalPhoto>getParcelableArrayListExtra(IntentExtraKeyEnum.SelectedPhotoList.name()));
        for (LocalPhoto photo : lastTimeSelectedPhotoList) {
            photo.setChecked(true);
        }
        // Sets the button states and the count text, for example "2/9", before any photos load.
        updateCompleteButtonStateAndSelectedImageCount();

        atlasNameCheckBox.setText("所有照片");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when SimpleFastDoubleClick reports a fast repeated tap.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // The result carries the shared selection list itself under the SelectedPhotoList
                // key. A caller reads it back with getSelectedPhotoListFormActivityResultData.
                Intent intent = new Intent();
                intent.putExtra(IntentExtraKeyEnum.SelectedPhotoList.name(), lastTimeSelectedPhotoList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only when at least one photo is selected.
                if(lastTimeSelectedPhotoList.isEmpty()) {
                    return;
                }
                gotoLocalImagePreviewActivity();
            }
        });
        photoAlbumListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        photoAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches the grid to the tapped album. The album's own cached list is used, or
                // photoListCache when the name is not a key in albumListCache. Selected photos are
                // moved to the front of that list in place, in their list order. For example, an
                // album [a,b,c] with c selected becomes [c,a,b]: mList is [c], removeAll leaves
                // [a,b], and addAll at 0 gives [c,a,b].
                photoAlbumName = ((PhotoAlbumListModel)photoAlbumListViewAdapter.getItem(position)).getPhotoAlbumName();

                List<LocalPhoto> photoAlbumList = null;
                if (albumListCache.containsKey(photoAlbumName)) {
                    photoAlbumList = albumListCache.get(photoAlbumName);
                } else {
                    photoAlbumList = photoListCache;
                }

                List<LocalPhoto> mList = new ArrayList<LocalPhoto>();
                for (LocalPhoto photo : photoAlbumList) {
                    if (lastTimeSelectedPhotoList.contains(photo)) {
                        photo.setChecked(true);
                        mList.add(photo);

                    }
                }
                photoAlbumList.removeAll(mList);
                photoAlbumList.addAll(0, mList);

                photoGridViewAdapter.changeDataSource(photoAlbumList);
                atlasNameCheckBox.setText(photoAlbumName);
                // Unchecking the title checkbox fires its listener, which plays the dismiss
                // animation and hides the album list.
                atlasNameCheckBox.setChecked(false);
                // Exactly the row that equals the tapped item ends up selected; every other row is
                // cleared.
                for (PhotoAlbumListModel model : photoAlbumListViewAdapter.getDataSource()) {
                    if (model.equals(photoAlbumListViewAdapter.getItem(position))) {
                        model.setIsSelected(true);
                    } else {
                        model.setIsSelected(false);
                    }
                }
                photoAlbumListViewAdapter.notifyDataSetChanged();
            }
        });
        photoAlbumListViewAdapter = new LocalImageAlbumListAdapter(this);
        photoAlbumListView.setAdapter(photoAlbumListViewAdapter);

        // A tap on the layout around the album list unchecks the title checkbox, which closes the
        // list through that checkbox's listener.
        photoAlbumListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atlasNameCheckBox.setChecked(false);
            }
        });

        // The adapter gets this callback to test the limit. The callback compares the shared
        // selection size with maxSelectedCount, so 9 selected with a limit of 9 returns true.
        photoGridViewAdapter = new LocalImagePickerAdapter(this, maxSelectedCount, new LocalImagePickerAdapter.OnMaxSelectedStateListener() {
            @Override
            public boolean isAlreadyMaxSelectedNumber() {
                return lastTimeSelectedPhotoList.size() >= maxSelectedCount;
            }
        });
        photoGridViewAdapter.setOnCheckedChangeListener(new LocalImagePickerAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LocalPhoto model, boolean isChecked) {
                // A check adds the photo only once, because contains guards against repeats, and
                // an uncheck removes it. The grid redraw and the count text then refresh.
                if (isChecked) {
                    if (!lastTimeSelectedPhotoList.contains(model)) {
                        model.setChecked(true);
                        lastTimeSelectedPhotoList.add(model);
                    }
                } else {
                    lastTimeSelectedPhotoList.remove(model);
                }
                photoGridViewAdapter.notifyDataSetChanged();
                updateCompleteButtonStateAndSelectedImageCount();
            }
        });
        photoGridViewAdapter.setOnImageClickListener(new LocalImagePickerAdapter.OnImageClickListener() {
            @Override
            public void onClick(LocalPhoto photo, View photoView, int position) {
                gotoLocalImageShowActivity(photo, photoView, position);
            }
        });
        photoGridView.setAdapter(photoGridViewAdapter);

        // Album switching and preview stay disabled until the query finishes. loadLocalPhotos
        // enables them when there is something to show.
        atlasNameCheckBox.setEnabled(false);
        previewButton.setEnabled(false);

        //实际的工作在这里进行
        loadLocalPhotos();
    }

    /**
     * Opens the preview at item 0 for a result. If the preview call throws
     * IllegalArgumentException, its message is shown as a toast and the screen stays open.
     */
    private void gotoLocalImagePreviewActivity() {
        try {
            LocalImagePreviewActivity.gotoLocalImagePreviewActivityForResult(this, RequestCodeForPhotoPreview, maxSelectedCount,PHOTO_DEFAULT_CURRENT_ITEM);
        } catch (IllegalArgumentException e) {
            Toast.makeText(LocalImagePickerActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 查看TA大图
     */
    private void gotoLocalImageShowActivity(LocalPhoto photo, View photoView, int i) {
        // Opens the preview at the tapped grid position, with a transition from the tapped view.
        // An IllegalArgumentException is shown as a toast.
        try {
            LocalImagePreviewActivity.gotoLocalImagePreviewActivityForResultAndSceneTransitionAnimation(LocalImagePickerActivity.this, RequestCodeForPhotoPreview, photoView, maxSelectedCount, i,false);
        } catch (IllegalArgumentException e) {
            Toast.makeText(LocalImagePickerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Plays the show animation and rebuilds the album rows. The first row is the all-photos row,
     * which uses the first cached photo as its cover and counts the whole selection. One row
     * follows for each album, with its size and its selected count. A row is current when its name
     * equals the title checkbox text. The method reads photoListCache.get(0), so it depends on the
     * checkbox listener being attached only for a non-empty list.
     */
    private void showPhotoAlbumList() {
        photoAlbumListLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this
                , R.anim.photo_album_show);
        photoAlbumListView.startAnimation(animation);
        List<PhotoAlbumListModel> list = new ArrayList<PhotoAlbumListModel>();
        list.add(new PhotoAlbumListModel(photoListCache.get(0).getOriginal()
                , "所有照片"
                , photoListCache.size()
                , lastTimeSelectedPhotoList.size()
                , atlasNameCheckBox.getText().equals("所有照片")));

        for (Map.Entry<String, List<LocalPhoto>> entry : albumListCache.entrySet()) {

            // The selected count is taken on a copy, so retainAll leaves the cached album
            // unchanged. For example, album [a,b,c] with selection [c,x] gives a count of 1.
            List<LocalPhoto> copy = new ArrayList<LocalPhoto>(entry.getValue());

            copy.retainAll(lastTimeSelectedPhotoList);

            list.add(new PhotoAlbumListModel(entry.getValue().get(0).getOriginal()
                    , entry.getKey()
                    , entry.getValue().size()
                    , copy.size()
                    , atlasNameCheckBox.getText().equals(entry.getKey())));
        }
        photoAlbumListViewAdapter.changeDataSource(list);
    }

    /**
     * The layout is hidden only when the dismiss animation ends, so the list stays visible while
     * the animation plays.
     */
    private void dismissPhotoAlbumList() {
        Animation animation = AnimationUtils.loadAnimation(this
                , R.anim.photo_album_dismiss);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                photoAlbumListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        photoAlbumListView.startAnimation(animation);
    }

    /**
     * Runs the device photo query. In its callback it refills both caches, puts the selected
     * photos at the front of the full list, shows that list in the grid and enables the title
     * checkbox if any photos were found. The checkbox listener is cleared and then attached only
     * for a non-empty list, because showPhotoAlbumList reads the first photo.
     */
    private void loadLocalPhotos() {
        SimpleLocalPhotoQueryTools.getInstance.queryLocalPhoto(new SimpleLocalPhotoQueryTools.OnLocalPhotoQueryListener() {
            @Override
            public void onQueryComplete(List<LocalPhoto> list, Map<String, List<LocalPhoto>> albumMap) {
                photoListCache.clear();
                photoListCache.addAll(list);

                albumListCache.clear();
                albumListCache.putAll(albumMap);

                // For example, query [a,b,c] with selection [b] gives [b,a,c]. Selected photos
                // that the query did not return are still added at the front.
                photoListCache.removeAll(lastTimeSelectedPhotoList);
                photoListCache.addAll(0,lastTimeSelectedPhotoList);

                // The grid receives photoListCache itself, so later in-place reordering of this
                // list shows up in the grid.
                photoGridViewAdapter.changeDataSource(photoListCache);

                atlasNameCheckBox.setChecked(false);
                atlasNameCheckBox.setEnabled(!photoListCache.isEmpty());
                atlasNameCheckBox.setOnCheckedChangeListener(null);

                if (!photoListCache.isEmpty()) {
                    atlasNameCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                showPhotoAlbumList();
                            } else {
                                dismissPhotoAlbumList();
                            }
                        }
                    });
                }
                previewButton.setEnabled(lastTimeSelectedPhotoList.size()>0);
            }
        });
    }

    /**
     * 更新“完成”按钮的enable和显示的计数
     */
    private void updateCompleteButtonStateAndSelectedImageCount() {
        // Both buttons are enabled only while something is selected. The text shows size over
        // limit, so 3 selected of 9 shows "3/9".
        completeButton.setText("完成");
        completeButton.setEnabled(lastTimeSelectedPhotoList.size() > 0);
        previewButton.setEnabled(lastTimeSelectedPhotoList.size() > 0);
        selectedImageCountTextView.setText(lastTimeSelectedPhotoList.size() + "/" + maxSelectedCount);
    }

    /**
     * Copies this screen's result into a new ArrayList that holds the same photo objects. The
     * caller can change the list without touching the picker's state.
     */
    public static List<LocalPhoto> getSelectedPhotoListFormActivityResultData(Intent data) {
        List<LocalPhoto> selectedPhotoList = new ArrayList<>();
        selectedPhotoList.addAll(data.<LocalPhoto>getParcelableArrayListExtra(IntentExtraKeyEnum.SelectedPhotoList.name()));
        return selectedPhotoList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.e(TAG, "onActivityResult"+photoAlbumName);
        // Acts only on an OK result from the preview that carries data. If the preview reports
        // completion, its selection becomes this screen's result and the picker closes. Otherwise
        // the grid is brought in line with the preview's selection.
        if(requestCode == RequestCodeForPhotoPreview && resultCode == RESULT_OK && data != null) {
            boolean isCompleted = data.getBooleanExtra(LocalImagePreviewActivity.IntentExtraKeyEnum.IsCompleted.name(),false);
            ArrayList<LocalPhoto> selectedPhotoList = (ArrayList<LocalPhoto>)data.getSerializableExtra(LocalImagePreviewActivity.IntentExtraKeyEnum.SelectedPhotoList.name());
            //必须修改这个的标志，否则界面上相对应的ID无法修改
            for (LocalPhoto photo : selectedPhotoList) {
                photo.setChecked(true);
            }

            if(isCompleted) {
                Intent intent = new Intent();
                intent.putExtra(IntentExtraKeyEnum.SelectedPhotoList.name(), selectedPhotoList);
                setResult(RESULT_OK,intent);
                finish();
            }else{
                List<LocalPhoto> currentList = photoGridViewAdapter.getDataSource();
                if(currentList != null) {
                    // Every photo in the grid is unchecked first. Only the photos marked in the
                    // loop above stay checked.
                    for (LocalPhoto photo : currentList) {
                        photo.setChecked(false);
                    }
                    // The shared selection is replaced by the preview's list, and those photos
                    // then move to the front of the grid's own list. For example, grid [a,b,c,d]
                    // with selection [d,b] becomes [d,b,a,c]: removeAll leaves [a,c], and addAll
                    // at 0 puts [d,b] in front.
                    lastTimeSelectedPhotoList.clear();
                    lastTimeSelectedPhotoList.addAll(selectedPhotoList);

                    //重新初始化点解状态
                    currentList.removeAll(lastTimeSelectedPhotoList);
                    currentList.addAll(0, lastTimeSelectedPhotoList);

                    photoGridViewAdapter.notifyDataSetChanged();
                    updateCompleteButtonStateAndSelectedImageCount();
                }
            }
        }
    }

    /**
     * Returns the grid adapter's current list itself, or a new empty list when the adapter has
     * none. onCreate must have created the adapter before this is called.
     */
    public static List<LocalPhoto> getCurrentListDataSource() {
        return photoGridViewAdapter.getDataSource()==null?new ArrayList<LocalPhoto>():photoGridViewAdapter.getDataSource();
    }
    /**
     * Returns the shared selection list itself, not a copy, so any change made by the caller
     * changes the picker's selection.
     */
    public static List<LocalPhoto> getLastTimeSelectedPhotoList() {
        return lastTimeSelectedPhotoList;
    }
}
