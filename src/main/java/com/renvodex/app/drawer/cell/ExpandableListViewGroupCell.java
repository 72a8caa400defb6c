/*
 * A group header row with a title and an arrow that points down when expanded and right when
 * collapsed. The constructor inflates the layout into the cell and binds its fields. Callers then
 * set the title, the arrow state and an optional left icon.
 */
package com.renvodex.app.drawer.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleDensity;

import com.renvodex.app.R;

public class ExpandableListViewGroupCell extends RelativeLayout {

	@BindView(R.id.name_textVeiw)
	TextView nameTextVeiw;

	@BindView(R.id.arrow_imageView)
	ImageView   arrowImageView;

	public ExpandableListViewGroupCell(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.expandable_listview_group_cell,this,true);
		ButterKnife.bind(this);
	}

	public void bind(String title){
		nameTextVeiw.setText(title);
	}

	public void setarrow(boolean isExtend){
		arrowImageView.setImageDrawable(ContextCompat.getDrawable(getContext(),isExtend ? R.mipmap.icon_arrow_bottom:R.mipmap.icon_arrow_right));
	}

	public void setLeftIcon(Drawable drawable){
		// A compound drawable is drawn only once it has bounds, so this sets them from its minimum
		// size; a null drawable throws here.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		nameTextVeiw.setCompoundDrawables(drawable,null,null,null);
		// Puts a 10 dp gap, converted to pixels, between the icon and the title.
		nameTextVeiw.setCompoundDrawablePadding(SimpleDensity.dpToPx(10));
	}
}
