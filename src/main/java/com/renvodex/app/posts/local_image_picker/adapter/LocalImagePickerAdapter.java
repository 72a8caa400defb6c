/*
 * Fills a grid of local photos where each cell shows a square thumbnail, a check icon and a GIF
 * badge, and lets the user toggle photos up to a limit. The limit is not counted here: the
 * required OnMaxSelectedStateListener reports whether the caller's selection is full, and the
 * adapter blocks new checks while it says so. The checked state lives on each LocalPhoto. Check
 * changes and image taps go to optional listeners set after construction.
 */
package com.renvodex.app.posts.local_image_picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.views.SimpleBaseAdapterEx;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;

public class LocalImagePickerAdapter extends SimpleBaseAdapterEx<LocalPhoto, LocalImagePickerAdapter.ViewHolder> {
    /**
     * One third of the screen width in pixels by integer division: a 1080-pixel screen gives 360,
     * and so does 1081.
     */
    private final int cellWidth;
    private OnImageClickListener onImageClickListener;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnMaxSelectedStateListener maxSelectedStateListener;
    /**
     * Used only in the limit message; whether the limit is reached comes from
     * maxSelectedStateListener.
     */
    private int maxSelectedCount;

    public LocalImagePickerAdapter(Context context, int maxSelectedCount, OnMaxSelectedStateListener onMaxSelectedStateListener) throws IllegalArgumentException {
        super(context);
        cellWidth = OtherTools.getScreenWidthPixels() / 3;
        // A null listener is rejected because every check click calls it with no null test.
        if (onMaxSelectedStateListener == null) {
            throw new IllegalArgumentException("入参 maxSelectedStateListener 不能为空.");
        }
        this.maxSelectedStateListener = onMaxSelectedStateListener;
        this.maxSelectedCount = maxSelectedCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent, R.layout.cell_local_image_picker, ViewHolder.class);
    }

    static class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.icon_check)
        ImageView iconCheck;
        @BindView(R.id.gif_icon)
        ImageView gifIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void initializeViews(final ViewHolder viewHolder, final LocalPhoto dataModel, final int position) {
        // The image and the selection cover get the same square size, so the cover matches the
        // picture.
        ViewGroup.LayoutParams imageLayoutParams = viewHolder.image.getLayoutParams();
        imageLayoutParams.height = cellWidth;
        imageLayoutParams.width = cellWidth;
        ViewGroup.LayoutParams coverLayoutParams = viewHolder.cover.getLayoutParams();
        coverLayoutParams.height = cellWidth;
        coverLayoutParams.width = cellWidth;

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        Glide.with(getContext()).asBitmap()
                .apply(requestOptions)
                .load(dataModel.getThumbnail())
                .into(viewHolder.image);

        // The check icon and cover are set from the model on every bind, so a recycled cell never
        // shows the previous photo's state.
        changeCellUIByCheckState(viewHolder, dataModel.isChecked());
        viewHolder.iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a new check is refused at the limit. Unchecking always goes through, so a
                // full selection can still shrink.
                if (maxSelectedStateListener.isAlreadyMaxSelectedNumber() && !dataModel.isChecked()) {
                    Toast.makeText(getContext(), "最多可添加" + maxSelectedCount + "张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The model flips first, so the redraw and the listener both see the new state.
                dataModel.setChecked(!dataModel.isChecked());
                changeCellUIByCheckState(viewHolder, dataModel.isChecked());
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(dataModel, dataModel.isChecked());
                }
            }
        });

        // Listeners are set again on each bind and replace those left from the cell's earlier
        // photo, so clicks always refer to the current dataModel and position.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onImageClickListener != null) {
                    onImageClickListener.onClick(dataModel, view, position);
                }
            }
        });
        viewHolder.gifIcon.setVisibility(dataModel.isGif() ? View.VISIBLE : View.GONE);
    }

    /**
     * Checked shows the cover and the selected icon. Unchecked hides the cover with INVISIBLE,
     * which keeps its space in the layout.
     */
    private void changeCellUIByCheckState(ViewHolder viewHolder, boolean isChecked) {
        if (isChecked) {
            viewHolder.cover.setVisibility(View.VISIBLE);
            viewHolder.iconCheck.setImageResource(R.mipmap.icon_select_state);
        } else {
            viewHolder.cover.setVisibility(View.INVISIBLE);
            viewHolder.iconCheck.setImageResource(R.mipmap.icon_photo_noselect);
        }
    }


    public interface OnCheckedChangeListener {
        void onCheckedChanged(LocalPhoto dataModel, boolean checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnImageClickListener {
        void onClick(LocalPhoto dataModel, View view, int position);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnMaxSelectedStateListener {
        boolean isAlreadyMaxSelectedNumber();
    }
}
