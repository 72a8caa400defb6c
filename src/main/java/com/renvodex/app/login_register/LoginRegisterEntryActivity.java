/*
 * Entry point to login and registration that forwards straight to InputPhoneActivity. onCreate
 * inflates and binds its layout, starts the phone-input screen and finishes. Because it finishes,
 * pressing back on the phone-input screen does not return here.
 */
package com.renvodex.app.login_register;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.telvolor.SimpleBaseActivity;

public class LoginRegisterEntryActivity extends SimpleBaseActivity {

    @BindView(R.id.enter_app_button)
    TextView enterAppButton;
    @BindView(R.id.app_protocol_info_textView)
    TextView appProtocolInfoTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register_entry);
        ButterKnife.bind(this);

        Intent intent = new Intent(this,InputPhoneActivity.class);
        startActivity(intent);
        finish();
    }
}
