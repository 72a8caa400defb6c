/*
 * Shows a list of local photos full screen in a swipeable pager, lets the user tick or untick each
 * one up to a limit, and returns the ticked ones to the caller. One of two static launch methods
 * fills the static photoList before starting the activity. onCreate then builds the pager pages
 * from that list, and the check icon, title and done button all read and change the checked flags
 * on its elements. Back and the title bar's right button both end the screen with RESULT_OK and
 * differ only in the IsCompleted extra.
 */
package com.renvodex.app.posts.local_image_picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.bumptech.glide.Glide;
import com.renvodex.app.R;
import com.renvodex.app.controls.HackyViewPager;
import com.renvodex.app.controls.ProgressWheel;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.posts.local_image_picker.adapter.LocalImagePreviewImageListAdapter;
import com.telvolor.SimpleBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图页面
 */
public class LocalImagePreviewActivity extends SimpleBaseActivity {
    private final String   TAG                        = getClass().getSimpleName();
    /**
     * Fallback limit, used when the launching intent carries no MaxSelectedNumber extra.
     */
    private static final int MAX_SELECTED_NUMBER      = 9;

    @BindView(R.id.photoPager)       HackyViewPager            photoPager;
    @BindView(R.id.progressWheel)    ProgressWheel progressWheel;
    @BindView(R.id.progress_layout)  RelativeLayout            progressLayout;
    @BindView(R.id.root_layout)      RelativeLayout            rootLayout;
    @BindView(R.id.title_bar)        TitleBar       titleBar;
    @BindView(R.id.icon_check)       ImageView      iconCheck;

    private LocalImagePreviewImageListAdapter adapter;
    private Handler                           handler          = new Handler();
    /**
     * Static so the launch methods can hand the list over without putting it in the intent. It
     * must be set before onCreate, and it outlives each instance, keeping its checked flags
     * between launches.
     */
    private static List<LocalPhoto>           photoList;
    private int                               maxSelectedNumber;

    /**
     * Their name() strings serve as extra keys, both in the launching intent and in the result
     * intent.
     */
    public enum IntentExtraKeyEnum {
        PhotoList, DefaultCurrentItem, SharedElementsName, MaxSelectedNumber,IsCompleted,SelectedPhotoList;
    }

    /**
     * 跳转
     *
     * @param activity                            入参
     * @param requestCode                         入参
     * @param sharedElement                       入参
     * @param maxSelectedNumber                   入参
     * @param defaultCurrentItem                  入参
     * @param useCurrentListDataSource            为 true 时沿用已设置的数据源, 否则使用当前列表的数据源.
     * @throws IllegalArgumentException
     */
    public static void gotoLocalImagePreviewActivityForResultAndSceneTransitionAnimation(@NonNull Activity activity,
                                                                                         int requestCode,
                                                                                         @NonNull View sharedElement,
                                                                                         int maxSelectedNumber,
                                                                                         int defaultCurrentItem,
                                                                                         boolean useCurrentListDataSource) throws IllegalArgumentException {

        // Only a null activity or a zero limit is rejected; other values of maxSelectedNumber and
        // defaultCurrentItem pass through unchecked.
        if (activity==null || maxSelectedNumber==0) {
            throw new IllegalArgumentException("入参 context  / maxSelectedNumber 为空.");
        }

        // When false, the picker's current list replaces photoList. When true, whatever list was
        // set last is kept, which is how the other launch method passes its own list in.
        if (!useCurrentListDataSource) {
            photoList = LocalImagePickerActivity.getCurrentListDataSource();
        }

        Intent intent = new Intent(activity, LocalImagePreviewActivity.class);
        intent.putExtra(IntentExtraKeyEnum.DefaultCurrentItem.name(), defaultCurrentItem);
        intent.putExtra(IntentExtraKeyEnum.MaxSelectedNumber.name(), maxSelectedNumber);

        // The transition name is sent only when there is a shared element. The caller's simple
        // class name serves both as that name and as the extra's value, so onCreate can put the
        // same name on rootLayout and the two views match up.
        if (sharedElement != null) {
            intent.putExtra(IntentExtraKeyEnum.SharedElementsName.name(), activity.getClass().getSimpleName());
            activity.startActivityForResult(intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, activity.getClass().getSimpleName()).toBundle());
        }else {
            activity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * 跳转
     *
     * @param activity                            入参
     * @param requestCode                         入参
     * @param maxSelectedNumber                   入参
     * @param defaultCurrentItem                  入参
     * @throws IllegalArgumentException
     */
    public static void gotoLocalImagePreviewActivityForResult(@NonNull Activity activity,
                                                                           int requestCode,
                                                                           int maxSelectedNumber,
                                                                           int defaultCurrentItem
                                                                           ) throws IllegalArgumentException {

        // Previews the previously selected photos rather than the picker's current list. It passes
        // true so the call below keeps this list, and null so the screen starts without a
        // transition.
        photoList = LocalImagePickerActivity.getLastTimeSelectedPhotoList();
        gotoLocalImagePreviewActivityForResultAndSceneTransitionAnimation(activity, requestCode, null, maxSelectedNumber, defaultCurrentItem, true);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated process has lost the static list: go back to the picker instead of crashing.
        if (photoList == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_local_image_preview);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and fails on any missing id.
        ButterKnife.bind(this);
        DebugLog.e(TAG, "onCreate");
        final int defaultCurrentItem = getIntent().getIntExtra(IntentExtraKeyEnum.DefaultCurrentItem.name(), 0);
        // A missing extra falls back to MAX_SELECTED_NUMBER, which is 9.
        maxSelectedNumber = getIntent().getIntExtra(IntentExtraKeyEnum.MaxSelectedNumber.name(), MAX_SELECTED_NUMBER);

        titleBar.setLeftButtonIcon(R.drawable.selector_back_button);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalImagePreviewActivity.this.onBackPressed();
            }
        });
        // The done button reports IsCompleted true with the currently ticked photos, then closes
        // the screen.
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(true);
                LocalImagePreviewActivity.this.finish();
            }
        });

        adapter = new LocalImagePreviewImageListAdapter(this);

        photoPager.setAdapter(adapter);
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                updateCurrentImageInfoView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Pages are built once from photoList here. Later changes to the checked flags do not
        // rebuild them; only the title and icon are refreshed.
        changeAdapterDataSource();
        // Called before setCurrentItem because the pager reports onPageSelected only when the
        // position actually changes. With defaultCurrentItem 0, this call is the only one that
        // fills in the title and icon.
        updateCurrentImageInfoView();
        photoPager.setCurrentItem(defaultCurrentItem);

        // The spinner runs until the delayed task posted in onResume hides it.
        progressWheel.startSpinning();

        iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking is blocked once the limit is reached, but unticking never is. For
                // example, with a limit of 9 and 9 photos ticked, tapping an unticked photo only
                // shows the toast, while tapping a ticked one goes on and unticks it.
                if (getSelectedLocalPhotos().size()>=maxSelectedNumber && (!photoList.get(photoPager.getCurrentItem()).isChecked())) {
                    Toast.makeText(LocalImagePreviewActivity.this, "最多可添加"+maxSelectedNumber+"张照片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Flips the flag on the LocalPhoto in photoList itself, so getSelectedLocalPhotos
                // and the result see the change without a separate selection list.
                photoList.get(photoPager.getCurrentItem()).setChecked(!photoList.get(photoPager.getCurrentItem()).isChecked());

                updateCurrentImageInfoView();
            }
        });

        //设置共享元素的过渡名称
        if (getIntent().hasExtra(IntentExtraKeyEnum.SharedElementsName.name())) {
            ViewCompat.setTransitionName(rootLayout, getIntent().getStringExtra(IntentExtraKeyEnum.SharedElementsName.name()));
        }
    }

    /**
     * Copies only the thumbnail and original values into the adapter's models. The checked state
     * stays in photoList and is shown through iconCheck, not by the pages.
     */
    private void changeAdapterDataSource() {
        List<LocalImagePreviewImageListAdapter.ImageModel> currentItemDataSource = new ArrayList<>();
        for (LocalPhoto localPhoto : photoList) {

            LocalImagePreviewImageListAdapter.ImageModel imageModel = new LocalImagePreviewImageListAdapter.ImageModel(localPhoto.getThumbnail(), localPhoto.getOriginal(),false);
            currentItemDataSource.add(imageModel);
        }
        adapter.changeDataSource(currentItemDataSource);
    }

    /**
     * 更新当前显示的页面信息,如标题和图标
     */
    private void updateCurrentImageInfoView() {
        // The title is 1-based: item 2 of 10 photos shows "3/10". The button text counts ticked
        // photos across the whole list, for example "完成(4)".
        titleBar.setTitle((photoPager.getCurrentItem() +1)+"/"+photoList.size());
        titleBar.setRightButtonText("完成("+getSelectedLocalPhotos().size()+")");
        //更新图标
        iconCheck.setImageResource(photoList.get(photoPager.getCurrentItem()).isChecked()? R.mipmap.local_image_preview_checked:R.mipmap.local_image_preview_nochecked);
    }

    @Override
    public void onBackPressedSupport() {
        DebugLog.e(TAG, "onBackPressed");

        // The result must be set before the super call, which may finish the activity, because a
        // result set after finishing is not delivered. Back still returns RESULT_OK, with
        // IsCompleted set to false.
        setResult(false);

        super.onBackPressedSupport();

        iconCheck.setVisibility(View.GONE);
    }

    /**
     * Builds the reply for both exits. The caller tells done from back by IsCompleted, not by the
     * result code.
     */
    private void setResult(boolean isCompleted) {
        Intent data = new Intent();
        data.putExtra(IntentExtraKeyEnum.IsCompleted.name(),isCompleted);

        data.putExtra(IntentExtraKeyEnum.SelectedPhotoList.name(), getSelectedLocalPhotos());

        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Rebuilt on every call by scanning the whole list, so the count always matches the current
     * flags, and the order follows photoList.
     */
    private ArrayList<LocalPhoto> getSelectedLocalPhotos() {
        ArrayList<LocalPhoto> selectedList = new ArrayList<>();
        for (LocalPhoto photo : photoList) {
            if (photo.isChecked()) {
                selectedList.add(photo);
            }
        }
        return selectedList;
    }


    @Override
    public void onResume() {
        super.onResume();
        DebugLog.e(TAG, "onResume");
        // Each resume posts a fresh task that, 500 ms later, swaps the progress layout for the
        // pager. finish removes any pending task, so none is left queued once the activity
        // finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
                progressWheel.stopSpinning();
                photoPager.setVisibility(View.VISIBLE);
            }
        }, 500);
    }


    @Override
    public void onPause() {
        super.onPause();
        DebugLog.e(TAG, "onPause");
    }

    @Override
    public void finish() {
        super.finish();
        // Passing null removes every pending callback and message on this handler, including the
        // delayed task from onResume.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.e(TAG, "onDestroy");
        // Drops Glide's in-memory image cache when the screen is destroyed.
        Glide.get(this).clearMemory();
    }

}
