package com.renvodex.app;

import android.os.Bundle;
import android.view.View;

import com.renvodex.app.controls.TitleBar;
import com.telvolor.SimpleBaseActivity;

/**
 * 积分规则说明页, 从"我的积分"的"积分规则"进入.
 */
public class IntegralDescriptionActivity extends SimpleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_description);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("积分规则");
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
