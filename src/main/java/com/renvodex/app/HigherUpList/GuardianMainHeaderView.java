/*
 * Renders a two-part header from one ranking response: a guardian ranking and a sign-in ranking,
 * each with a coloured greeting title, up to three ranking cells and an empty placeholder. bind
 * fills both sections and attaches click handlers that open the full guardian or sign-in list for
 * the stored tribe. The layout is inflated and its views bound once at construction, so bind can
 * run repeatedly on the same instance, rebuilding the cell rows each time.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;

import core_lib.domainbean_model.BigGuardTopList.BigGuardTopListNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.project_module.LoginManageSingleton;

public class GuardianMainHeaderView extends BaseControl<BigGuardTopListNetRespondBean> {

    @BindView(R.id.guard_label_tv)
    TextView guardLabelTv;
    @BindView(R.id.guard_title_tv)
    TextView guardTitleTv;
    @BindView(R.id.guard_list_layout)
    RelativeLayout guardListLayout;
    @BindView(R.id.guard_list_container)
    LinearLayout guardListContainer;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.container_bottom_view)
    View containerBottomView;

    @BindView(R.id.sign_in_label_tv)
    TextView signInLabelTv;
    @BindView(R.id.sign_in_title_tv)
    TextView signInTitleTv;
    @BindView(R.id.sign_in_layout)
    RelativeLayout signInLayout;
    @BindView(R.id.sign_in_container)
    LinearLayout signInContainer;
    @BindView(R.id.sign_in_empty_view)
    LinearLayout signInEmptyView;
    /**
     * Tribe whose ID or object is handed to the list screens opened from the header; only the
     * first constructor sets it.
     */
    private Tribe tribe;

    /**
     * Used when the header is built in code; the tribe must come in here because bind receives
     * only the ranking response.
     */
    public GuardianMainHeaderView(Context context, Tribe tribe) {
        super(context);
        this.tribe = tribe;
        initViews(context);
    }

    public GuardianMainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflation must come before binding, since binding looks up the child views by ID inside this
     * view and they exist only once the layout is attached to it.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_guardian_main, this);
        ButterKnife.bind(this);
    }

    @Override
    public void unbind() {

    }

    @Override
    public void bind(BigGuardTopListNetRespondBean netRespondBean) {
        // Listeners are set anew on each bind, replacing the previous ones rather than stacking.
        guardListLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = GuardianListActivity.newIntent(getContext(),tribe.getTribeID());
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    // Any exception from building the intent or starting the activity is shown as
                    // a short toast instead of propagating.
                    Toast.makeText(getContext(),e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });

        signInLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = SignInListActivity.newIntent(getContext(),tribe);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(),e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The title is the logged-in nickname in an accent colour, then a comma and the response's
        // guardian description in a dark colour; the sign-in title below uses the same pattern
        // with desc1.
        SimpleSpannableStringBuilder guardBuilder = new SimpleSpannableStringBuilder();
        guardBuilder.append(Color.parseColor("#6887F5"), LoginManageSingleton.getInstance.getNickName());
        guardBuilder.append(Color.parseColor("#0F152A"), ",");
        guardBuilder.append(Color.parseColor("#0F152A"), netRespondBean.getDesc());
        guardTitleTv.setText(guardBuilder.build());

        // Clearing first keeps repeated binds from appending duplicate rows.
        guardListContainer.removeAllViews();

        // At most three cells, and the loop index is passed as the cell's rank position: five
        // entries add cells for indexes 0, 1 and 2, one entry adds only index 0.
        for(int i = 0;i<3 && i<netRespondBean.getTribeTotalTop3().size();i++) {
           CellHigherUpRanking cellHigherUpRanking = new CellHigherUpRanking(getContext());
           cellHigherUpRanking.bind(i,netRespondBean.getTribeTotalTop3().get(i));
            guardListContainer.addView(cellHigherUpRanking);
        }

        // The bottom view and the empty view are opposites: a non-empty list shows the bottom view
        // and hides the empty view, an empty list does the reverse.
        containerBottomView.setVisibility(netRespondBean.getTribeTotalTop3().size()>0?View.VISIBLE:View.GONE);
        emptyView.setVisibility(netRespondBean.getTribeTotalTop3().size()>0?View.GONE:View.VISIBLE);

        SimpleSpannableStringBuilder signInBuilder = new SimpleSpannableStringBuilder();
        signInBuilder.append(Color.parseColor("#6887F5"), LoginManageSingleton.getInstance.getNickName());
        signInBuilder.append(Color.parseColor("#0F152A"), ",");
        signInBuilder.append(Color.parseColor("#0F152A"), netRespondBean.getDesc1());
        signInTitleTv.setText(signInBuilder.build());

        signInContainer.removeAllViews();

        for(int i = 0;i<3 && i<netRespondBean.getSigninTop3().size();i++) {
            CellSignIncRanking cellHigherUpRanking = new CellSignIncRanking(getContext());
            cellHigherUpRanking.bind(i,netRespondBean.getSigninTop3().get(i));
            signInContainer.addView(cellHigherUpRanking);
        }

        // The sign-in section toggles only its empty view; it has no bottom view counterpart.
        signInEmptyView.setVisibility(netRespondBean.getSigninTop3().size()>0?View.GONE:View.VISIBLE);

    }
}
