/*
 * Collects a phone number and a country calling code, and enables the complete button only when
 * libphonenumber accepts the number for the region of that code. The user picks the code on
 * CityPhoneCodeListActivity, which returns it in the "PhoneCode" extra. Tapping complete passes
 * the number and the code, without "+", to InputVerificationCodeActivity. The activity registers
 * with EventBus in onCreate and closes itself when a UserLoginEvent arrives. It unregisters in
 * finish, or in onDestroy if it is still registered.
 */
package com.renvodex.app.login_register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;

import com.event_bus.UserLoginEvent;
import com.renvodex.app.R;
import com.renvodex.app.city_phone_code.CityPhoneCodeListActivity;
import com.renvodex.app.controls.TitleBar;
import com.telvolor.SimpleBaseActivity;

import core_lib.toolutils.ToolsForThisProject;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends SimpleBaseActivity {

    private final static String TAG = "InputPhoneActivity";

    @BindView(R.id.back_button)
    TitleBar backButton;
    @BindView(R.id.phone_textView)
    EditText phoneTextView;
    @BindView(R.id.city_code_textView)
    TextView cityCodeTextView;
    @BindView(R.id.complete_phone_button)
    TextView completePhoneButton;

    /**
     * Request code made from this activity with index 0. onActivityResult compares against it to
     * pick out the result of the code list screen.
     */
    private final int RequestCodeForCityPhoneCodeList = SimpleRequestCodeMaker.requestCodeMaker(this, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        ButterKnife.bind(this);
        backButton.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //设置 phoneTextView
        phoneTextView.addTextChangedListener(getPhoneNumberEditTextTextChangedListener());
        // Input filters come from the shared project helper, so phone entry follows the same rules
        // as other phone fields.
        phoneTextView.setFilters(getPhoneNumberEditTextFilters());

        cityCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllSoftKeyboard();

                Intent intent = new Intent(BindPhoneActivity.this, CityPhoneCodeListActivity.class);
                startActivityForResult(intent, RequestCodeForCityPhoneCodeList);
            }
        });

        completePhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllSoftKeyboard();

                // Trims the text and drops every "+", so a shown code of "+86" is sent as "86".
                String cityCode = cityCodeTextView.getText().toString().trim().replace("+","");
                try {
                    // The factory throws IllegalArgumentException on bad input. The catch only
                    // prints the trace, so no screen opens and the user stays here.
                    Intent intent = InputVerificationCodeActivity.newIntentWhitPhoneNumber(BindPhoneActivity.this, phoneTextView.getText().toString().trim(),cityCode);
                    startActivity(intent);
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
            }
        });

        //注册 EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for this request code is used. A cancelled picker leaves the current
        // code unchanged.
        if(requestCode == RequestCodeForCityPhoneCodeList && resultCode == Activity.RESULT_OK){
            if(data != null && data.hasExtra("PhoneCode")){
                String phoneCode = data.getStringExtra("PhoneCode");
                cityCodeTextView.setText(phoneCode);
                // The region has changed, so the same digits must be validated again before the
                // button state is right.
                changeLoginButtonEnableState();
            }
        }
    }

    /**
     * 收起所有被管理的键盘
     */
    public void closeAllSoftKeyboard(){
        SimpleSoftKeyboardTools.closeSoftKeyboard(this, phoneTextView);
    }


    public TextWatcher getPhoneNumberEditTextTextChangedListener(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button tracks the current text.
                changeLoginButtonEnableState();
            }
        };
    }

    public InputFilter[] getPhoneNumberEditTextFilters(){
        return ToolsForThisProject.getPhoneNumberEditTextFilters();
    }

    private void changeLoginButtonEnableState(){
        String phoneStr = phoneTextView.getText().toString().trim();
        String phoneCodeStr = cityCodeTextView.getText().toString().trim();

        // The trimmed code text is passed as is. Integer.parseInt accepts a leading "+", so "+44"
        // and "44" both give 44.
        boolean isPhoneNumberValid = isPhoneNumberValid(phoneStr,phoneCodeStr);
        completePhoneButton.setEnabled(isPhoneNumberValid);

    }

    /**
     * 关闭 Activity 时取消 EventBus 订阅
     */
    @Override
    public void finish() {
        super.finish();
        //EventBus 取消订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 收到 UserLoginEvent 事件时，onEvent(UserLoginEvent event) 方法将在主线程被调用
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginEvent event) {

        //finish Activity
        finish();
    }

    public boolean isPhoneNumberValid(String phoneNumber,String phoneCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(getApplicationContext());
        // Maps the numeric calling code to a region, for example 44 to "GB". Parsing then uses
        // that region's numbering rules.
        String isoCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(phoneCode));

        try {
            Phonenumber.PhoneNumber phone = phoneUtil.parse(phoneNumber, isoCode);
            // True only if the parsed number is a valid number for its region. A parse failure
            // falls through to false.
            return phoneUtil.isValidNumber(phone);
        } catch (NumberParseException e) {
            System.err.println("isPhoneNumberValid NumberParseException was thrown: " + e.toString());
        }
        return false;
    }
}
