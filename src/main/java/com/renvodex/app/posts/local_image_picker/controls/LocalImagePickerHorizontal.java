/*
 * Shows the selected local photos in one row inside a RelativeLayout, followed by an add tile that
 * opens LocalImagePickerActivity. Each cell is placed by a left margin that grows by 65 dp per
 * item. Each entry point changes selectedImageList first, then calls loadCells to rebuild the row,
 * then gives the list to the change listener. The picker starts from the Activity or Fragment
 * supplied through the setters, and that component must pass its result to onActivityResult_2.
 * Unlike the grid version, the add tile also shows when nothing is chosen.
 */
package com.renvodex.app.posts.local_image_picker.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;

import com.renvodex.app.R;
import com.renvodex.app.posts.local_image_picker.activity.LocalImagePickerActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalImagePickerHorizontal extends LinearLayout {
    private static final int DefaultMaxCount = 9;
    private int maxCount = DefaultMaxCount;
    /**
     * The single store of the selection; getSelectedImageList and the listener receive this same
     * object.
     */
    private final ArrayList<LocalPhoto> selectedImageList = new ArrayList<>();
    @BindView(R.id.rl_cell_container)
    RelativeLayout rlCellContainer;
    /**
     * Launch targets for the picker; if neither is set, the intent is built but nothing starts.
     */
    private Activity activity;
    private Fragment fragment;

    public LocalImagePickerHorizontal(Context context) {
        super(context);
        initViews(context,null);
    }

    public LocalImagePickerHorizontal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private void initViews(Context context, AttributeSet attrs){
        // Inflating and binding must come before loadCells, which writes into rlCellContainer.
        LayoutInflater.from(context).inflate(R.layout.control_local_image_picker_horizontal,this);
        ButterKnife.bind(this);

        parseAttributeSet(context,attrs);
        // Drawn once at construction, so an empty picker already shows its add tile.
        loadCells();
    }

    private void parseAttributeSet(Context context, AttributeSet attrs){
        if(attrs == null)
            return;

        //获取所有配置属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LocalImagePicker);
        // Only index 1, the maximum count, is read from the shared LocalImagePicker attributes; no
        // column setting applies to a row.
        try
        {
            //最大图片数量
            maxCount = typedArray.getInt(1, DefaultMaxCount);
        }
        catch (Exception e)
        {
            //解析失败时保留默认值
        }
        finally
        {
            try {
                if(typedArray != null)
                    typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ready before initViews, because field initialisers run before the constructor body;
     * onActivityResult_2 uses it to recognise this picker's request.
     */
    private final int RequestCodeForLocalImagePickerActivity = SimpleRequestCodeMaker.requestCodeMaker(this,0);
    public void gotoLocalPhotoPickerActivity(){
        try {
            Intent intent = LocalImagePickerActivity.newActivityIntent(getContext(), selectedImageList, maxCount);
            // The Activity wins when both are set; a Fragment launch delivers the result to that
            // Fragment's onActivityResult.
            if(activity != null)
                activity.startActivityForResult(intent,RequestCodeForLocalImagePickerActivity);
            else if(fragment != null)
                fragment.startActivityForResult(intent,RequestCodeForLocalImagePickerActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(),e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    public List<LocalPhoto> getSelectedImageList(){
        return selectedImageList;
    }

    public void setSelectedImageList(List<LocalPhoto> list){
        selectedImageList.clear();
        // Copies the caller's elements; maxCount is not enforced, and a list at or above it hides
        // the add tile.
        selectedImageList.addAll(list);
        loadCells();

        if(onImagePickerChangeListener != null)
            onImagePickerChangeListener.onImagePickerChanged(selectedImageList);
    }

    private void loadCells(){
        rlCellContainer.removeAllViews();

        // Running left offset in px: with 3 photos the cells sit at 0, 65 and 130 dp, and the add
        // tile sits at 195 dp.
        int marginLeft = 0;
        for(int index = 0 ; index < selectedImageList.size() ; index++){
            LocalImagePickerCellHorizontal cell = new LocalImagePickerCellHorizontal(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.setMargins(marginLeft,0,0,0);

            cell.setLayoutParams(layoutParams);

            cell.bind(selectedImageList.get(index));
            cell.setOnDeleteImageButtonClickListener(new LocalImagePickerCellHorizontal.OnDeleteImageButtonClickListener() {
                @Override
                public void onDeleteImageButtonClick(LocalPhoto localPhoto) {
                    // Removes the first equal photo, redraws the row and reports the new list.
                    selectedImageList.remove(localPhoto);
                    loadCells();

                    if(onImagePickerChangeListener != null)
                        onImagePickerChangeListener.onImagePickerChanged(selectedImageList);
                }
            });
            cell.setTag(index);
            rlCellContainer.addView(cell);

            marginLeft += SimpleDensity.dpToPx(65);
        }

        if(selectedImageList.size() < maxCount){
            // Inflated against this view only to resolve layout parameters; it is attached to
            // rlCellContainer instead.
            View gotoPickerButton = LayoutInflater.from(getContext()).inflate(R.layout.cell_local_image_picker_horizontal_loadmore, this, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The top offset of 7 is in raw pixels, not converted from dp.
            layoutParams.setMargins(marginLeft,7,0,0);
            gotoPickerButton.setLayoutParams(layoutParams);
            gotoPickerButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SimpleFastDoubleClick.isFastDoubleClick())
                        return;

                    gotoLocalPhotoPickerActivity();
                }
            });
            rlCellContainer.addView(gotoPickerButton);
        }
    }

    public interface OnImagePickerChangeListener{
        void onImagePickerChanged(ArrayList<LocalPhoto> list);
    }

    private OnImagePickerChangeListener onImagePickerChangeListener;
    public void setOnImagePickerChangeListener(OnImagePickerChangeListener onImagePickerChangeListener) {
        this.onImagePickerChangeListener = onImagePickerChangeListener;
    }

    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Any other request code returns false so the host can route it elsewhere.
        if(requestCode != RequestCodeForLocalImagePickerActivity) {
            return false;
        }

        //选择了图片
        if(resultCode == Activity.RESULT_OK && data != null){
            selectedImageList.clear();
            selectedImageList.addAll(LocalImagePickerActivity.getSelectedPhotoListFormActivityResultData(data));

            loadCells();

            if(onImagePickerChangeListener != null)
                onImagePickerChangeListener.onImagePickerChanged(selectedImageList);
        }

        // A matching code is reported as handled even when cancelled, in which case nothing
        // changes.
        return true;
    }

    public boolean isCanInsertNewImage(){
        return selectedImageList.size() < maxCount;
    }

    public void addImage(LocalPhoto localPhoto) {
        // A full list or a null photo is ignored, without a redraw or a listener call.
        if(isCanInsertNewImage() == false)
            return;

        if(localPhoto == null)
            return;
        selectedImageList.add(localPhoto);
        loadCells();

        if(onImagePickerChangeListener != null)
            onImagePickerChangeListener.onImagePickerChanged(selectedImageList);
    }
}
