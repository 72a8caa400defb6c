/*
 * Header that lists a tribe's admins. bind empties the admin container, writes a count label and
 * adds one TribeMemberCell per entry. Each cell forwards its taps to the listener set through
 * setOnItemClickListener. The listener is read when the tap happens, so it may be set before or
 * after bind.
 */
package com.renvodex.app.tribe.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;
import com.renvodex.app.tribe.cell.TribeMemberCell;

import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;

import java.util.List;

public class TribeMemberListHeaderView extends BaseControl<List<TribeUserInfo>> {
    @BindView(R.id.tv_admin_number)
    TextView tvAdminNumber;
    @BindView(R.id.ll_admin_list)
    LinearLayout llAdminList;
    @BindView(R.id.tv_admin_number_layout)
    LinearLayout tvAdminNumberLayout;
    private OnItemClickListener onItemClickListener;

    public TribeMemberListHeaderView(Context context){
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.headerview_tribe_member_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(List<TribeUserInfo> data) {
        // Clearing first keeps repeated binds from piling up old cells. The label is reset to its
        // zero-count text, so a null or empty list leaves a zero count.
        llAdminList.removeAllViews();
        tvAdminNumber.setText("站长,管理员"+"(0人)");
        if (data == null || data.isEmpty()){
            return;
        }

        // For example, a list of 3 admins puts 3 in the label and adds three cells in list order.
        tvAdminNumber.setText("站长,管理员"+"("+data.size()+"人)");
        for (final TribeUserInfo memberInfo : data){
            TribeMemberCell memberCell = new TribeMemberCell(getContext());
            memberCell.bind(memberInfo);
            llAdminList.addView(memberCell);
            memberCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TribeMemberListHeaderView.this.onItemClickListener != null){
                        TribeMemberListHeaderView.this.onItemClickListener.onItemClickListener(memberInfo);
                    }
                }
            });
        }
    }

    public void setAdminListHide(boolean isHide){
        // GONE rather than INVISIBLE, so the hidden count row takes no space.
        tvAdminNumberLayout.setVisibility(isHide ? GONE : VISIBLE);
    }

    @Override
    public void unbind() {

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClickListener(TribeUserInfo tribeUserInfo);
    }
}
