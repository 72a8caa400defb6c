/*
 * A grid cell that shows the thumbnail of one BQMMGif in a square image. The constructor inflates
 * the cell layout and binds imageView, and bind() then loads the thumbnail with Glide and sizes
 * the image.
 */
package com.renvodex.app.bqmm;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.renvodex.app.R;
import com.ixdetec.bqmmsdk.bean.BQMMGif;

public class BQMMCell extends BaseControl<BQMMGif> {
  private final String TAG = getClass().getSimpleName();
  @BindView(R.id.imageView) ImageView imageView;


  public BQMMCell(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.control_bqmm, this);
    ButterKnife.bind(this);
  }

  @Override
  public void bind(BQMMGif data) {
    Glide.with(getContext())
      .load(data.getGif_thumb()).into(imageView);
    // Width and height use the same value, which keeps the cell square. For example, a 1080 px
    // screen at density 3 gives 40 dp = 120 px, so (1080 − 120) / 2 = 480 px per side.
    imageView.getLayoutParams().width = (OtherTools.getScreenWidthPixels() - SimpleDensity.dpToPx(40))/2;
    imageView.getLayoutParams().height = (OtherTools.getScreenWidthPixels() - SimpleDensity.dpToPx(40))/2;
  }

  /**
   * Nothing is held per item, so there is nothing to release.
   */
  @Override
  public void unbind() {

  }
}
