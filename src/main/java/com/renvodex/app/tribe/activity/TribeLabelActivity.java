/*
 * Offers one choice from a fixed list of tribe categories, shown as check boxes in a flow layout.
 * Tapping a box unchecks the others and checks that one. It then logs an analytics event and
 * returns its 1-based position as "TribeLabelType" with RESULT_OK before closing. The back button
 * closes with no result set.
 */
package com.renvodex.app.tribe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.FlowLayout;
import com.netease.nim.app.DemoCache;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class TribeLabelActivity extends SimpleBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.tribe_tag_tv)
    TextView tribeTagTv;
    /**
     * The array order sets the result code: "影视" at index 1 returns 2. Reordering it changes the
     * meaning of stored results.
     */
    private String[] data = {"饭圈","影视","娱乐","游戏","交友","动漫","周边"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_label);
        ButterKnife.bind(this);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        // Clears old children, so calling initView again does not duplicate the boxes.
        flowLayout.removeAllViews();
        for (int i = 0; i < data.length; i++) {
            // Inflates with the flow layout as parent for its layout params, but without
            // attaching, because addView below attaches it.
            final CheckBox textView = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_flowlayout, flowLayout, false);
            textView.setText(data[i]);
            textView.setChecked(false);
            textView.setTag(data[i]);
            flowLayout.addView(textView);
            // Gives the click listener a final copy of the loop index.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(DemoCache.getContext(), "tribeCreateClassifyClick");
                    // Keeps exactly one box checked before the screen closes.
                    for (int i = 0; i < flowLayout.getChildCount(); i++){
                        ((CheckBox)flowLayout.getChildAt(i)).setChecked(false);
                    }
                    ((CheckBox)view).setChecked(true);
                    Intent intent = new Intent();
                    // Adding 1 makes the first label return 1, so 0 is never a valid result.
                    intent.putExtra("TribeLabelType", finalI + 1);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }
}
