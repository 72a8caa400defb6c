/*
 * Shows a list of local photos as a grid of square thumbnail cells, plus an add tile that opens
 * LocalImagePickerActivity. Every entry point changes selectedImageList first, then calls
 * loadCells to rebuild all child views, then notifies the change listener with that same list. The
 * entry points are setSelectedImageList, addImage, a cell's delete button and a picker result. The
 * picker result returns to the hosting Activity, which must pass its onActivityResult arguments to
 * onActivityResult_2 for the selection to update.
 */
package com.renvodex.app.posts.local_image_picker.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;

import com.renvodex.app.R;
import com.renvodex.app.posts.local_image_picker.activity.LocalImagePickerActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalImagePicker extends GridLayout {
    private static final int DefaultColumnCount = 3;
    private static final int DefaultMaxCount = 9;
    private int maxCount = DefaultMaxCount;
    /**
     * Holds the selection in display order; getSelectedImageList and the listener receive this
     * same object, so editing it through them changes state without a redraw.
     */
    private final ArrayList<LocalPhoto> selectedImageList = new ArrayList<>();
    private int cellSpaceOfDp = 3;

    public LocalImagePicker(Context context) {
        super(context);
        initViews(context,null);
    }

    public LocalImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    public void setCellSpaceOfDp(int cellSpaceOfDp) {
        this.cellSpaceOfDp = cellSpaceOfDp;
    }

    /**
     * Without attributes, defaults stay and the column count is set to the default.
     * loadCells divides by that count.
     */
    private void initViews(Context context, AttributeSet attrs){
        if(attrs == null)
            setColumnCount(DefaultColumnCount);
        parseAttributeSet(context,attrs);
    }

    private void parseAttributeSet(Context context, AttributeSet attrs){
        if(attrs == null)
            return;

        //获取所有配置属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LocalImagePicker);
        // Indexes 0 and 1 are positions in the R.styleable.LocalImagePicker array, read as column
        // count and maximum count; on any exception the values already in place stay.
        try
        {
            //列数
            setColumnCount(typedArray.getInt(0,DefaultColumnCount));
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
     * Field initialisers run before the constructor body, so this is ready before initViews;
     * onActivityResult_2 matches incoming request codes against it.
     */
    private final int RequestCodeForLocalImagePickerActivity = SimpleRequestCodeMaker.requestCodeMaker(this,0);
    public void gotoLocalPhotoPickerActivity(){
        try {
            // If the context is not an Activity the cast throws, and that exception, like any
            // other here, ends in a toast instead of a launch.
            Intent intent = LocalImagePickerActivity.newActivityIntent(getContext(), selectedImageList, maxCount);
            ((Activity)getContext()).startActivityForResult(intent,RequestCodeForLocalImagePickerActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(),e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    public List<LocalPhoto> getSelectedImageList(){
        return selectedImageList;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen; maxCount is not
     * checked here.
     */
    public void setSelectedImageList(List<LocalPhoto> list){
        selectedImageList.clear();
        selectedImageList.addAll(list);
        loadCells();

        if(onImagePickerChangeListener != null)
            onImagePickerChangeListener.onImagePickerChanged(selectedImageList);
    }

    private void loadCells(){
        removeAllViews();
        // Row of the last item: with 5 items in 3 columns it is 1, so items 0 to 2 get a bottom
        // gap and 3 and 4 do not; with 6 items it is 2, so both full rows get one.
        int lastLine = selectedImageList.size() / getColumnCount();

        // Width minus the gaps between columns, split evenly: at 1080 px, 3 columns and a gap
        // converting to 9 px, (1080 - 18) / 3 = 354 px; this needs a laid-out width to give usable
        // sizes.
        int cellSize = (getWidth() - SimpleDensity.dpToPx(cellSpaceOfDp) * (getColumnCount() - 1)) / getColumnCount();
        for(int index = 0 ; index < selectedImageList.size() ; index++){
            LocalImagePickerCell cell = new LocalImagePickerCell(getContext());
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
            ////不是最后一行，所以都需要设置bottomMargin
            if(index / getColumnCount() != lastLine){
                layoutParams.bottomMargin = SimpleDensity.dpToPx(cellSpaceOfDp);
            }
            ////不是最后一列，所以都需要设置rightMargin
            int thisColumn = index + 1; ////序号从0开始
            // thisColumn counts from 1, so with 3 columns indices 2, 5 and 8 give multiples of 3
            // and get no right gap.
            if(thisColumn % getColumnCount() != 0) {
                layoutParams.rightMargin = SimpleDensity.dpToPx(cellSpaceOfDp);
            }

            cell.setLayoutParams(layoutParams);

            cell.bind(selectedImageList.get(index));
            cell.setOnDeleteImageButtonClickListener(new LocalImagePickerCell.OnDeleteImageButtonClickListener() {
                @Override
                public void onDeleteImageButtonClick(LocalPhoto localPhoto) {
                    // ArrayList.remove(Object) drops the first element equal to the clicked photo
                    // before the grid is rebuilt.
                    selectedImageList.remove(localPhoto);
                    loadCells();

                    if(onImagePickerChangeListener != null)
                        onImagePickerChangeListener.onImagePickerChanged(selectedImageList);
                }
            });
            cell.setTag(index);
            addView(cell);
        }

        // The add tile appears only while the list is non-empty and below maxCount, so an empty
        // picker shows nothing and must be filled from outside.
        if(selectedImageList.size() < maxCount && selectedImageList.size() > 0){
            // Reuses the photo cell layout, hiding the delete button and GIF mark so only the add
            // image shows.
            View gotoPickerButton = LayoutInflater.from(getContext()).inflate(R.layout.cell_local_image_picker_album, this, false);
            gotoPickerButton.findViewById(R.id.tv_delete_button).setVisibility(View.GONE);
            gotoPickerButton.findViewById(R.id.iv_gif_mark).setVisibility(View.GONE);
            gotoPickerButton.setLayoutParams(new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize)));
            gotoPickerButton.getLayoutParams().height = cellSize;
            gotoPickerButton.getLayoutParams().width = cellSize;
            ((ImageView)gotoPickerButton.findViewById(R.id.iv_imageView)).setImageResource(R.mipmap.submit_text_talk_add_image);
            ((ImageView)gotoPickerButton.findViewById(R.id.iv_imageView)).setScaleType(ImageView.ScaleType.FIT_XY);
            addView(gotoPickerButton);

            gotoPickerButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SimpleFastDoubleClick.isFastDoubleClick())
                        return;

                    gotoLocalPhotoPickerActivity();
                }
            });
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

        // A cancelled or empty result still counts as handled and leaves the selection unchanged.
        return true;
    }

    public boolean isCanInsertNewImage(){
        return selectedImageList.size() < maxCount;
    }

    public void addImage(LocalPhoto localPhoto) {
        // A full list or a null photo is ignored, with no redraw and no listener call.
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
