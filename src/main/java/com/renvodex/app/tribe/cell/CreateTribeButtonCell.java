/*
 * Shows a fixed create-tribe button layout and ignores the Tribe passed to bind. Both constructors
 * share initView, so either one inflates the layout and binds its one button.
 */
package com.renvodex.app.tribe.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;

import core_lib.domainbean_model.TribeList.Tribe;

public class CreateTribeButtonCell extends BaseControl<Tribe> {
    @BindView(R.id.crete_tribe_button)
    RelativeLayout creteTribeButton;

    public CreateTribeButtonCell(Context context) {
        super(context);
        initView(context);
    }

    public CreateTribeButtonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cell_create_tribe_button, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The content does not depend on the model, so binding leaves the view as inflated.
     */
    @Override
    public void bind(Tribe model) {

    }

    @Override
    public void unbind() {

    }
}
