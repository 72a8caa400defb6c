/*
 * Report screen for one object, identified by a ReportTypeEnum and an id taken from the intent.
 * The user picks one reason from radio buttons built from the report content option list, which
 * comes from Cache when present and is fetched otherwise. The user may also add free text, passed
 * through OtherTools.trimOutOfValidString on every edit. Submitting hands the chosen option and
 * the text to ToolsForThisProject.report and closes the screen at once, and finish also cancels a
 * pending option request.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.ReportContentList.ReportContentListNetRequestBean;
import core_lib.domainbean_model.ReportContentList.ReportContentListNetRespondBean;
import core_lib.domainbean_model.ReportContentList.ReportContentOption;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.toolutils.ToolsForThisProject;

import java.util.List;

public class ReportActivity extends SimpleBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.report_content_option_radioGroup)
    RadioGroup reportContentOptionRadioGroup;
    @BindView(R.id.report_content_option_scrollView)
    ScrollView reportContentOptionScrollView;
    @BindView(R.id.reply_content_editText)
    EditText replyContentEditText;
    @BindView(R.id.submit_report_button)
    TextView submitReportButton;
    @BindView(R.id.preloading_view)
    PreloadingView preloadingView;

    /**
     * The option id sent with a report; it stays 0 if no options were ever loaded, and otherwise
     * follows the checked radio button.
     */
    private int reportContentOption;
    private GlobalConstant.ReportTypeEnum reportTypeEnum;
    private String reportObjectId;

    public enum IntentExtraKeyEnum {
        ReportTypeEnum, ReportObjectId
    }

    /**
     * 跳转到举报页面。
     *
     * @throws cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException
     */
    public static Intent newIntent(Context context, GlobalConstant.ReportTypeEnum reportTypeEnum, String reportObjectId) throws SimpleIllegalArgumentException {
        // Any missing argument fails here, before an intent is built, with the library's
        // SimpleIllegalArgumentException.
        if (context == null || reportTypeEnum == null || TextUtils.isEmpty(reportObjectId)) {
            throw new SimpleIllegalArgumentException("context | reportTypeEnum | reportObjectId 参数为空.");
        }

        Intent intent = new Intent(context, ReportActivity.class);
        // The enum goes in as a Serializable extra and is cast back from getSerializableExtra in
        // onCreate.
        intent.putExtra(IntentExtraKeyEnum.ReportTypeEnum.name(), reportTypeEnum);
        intent.putExtra(IntentExtraKeyEnum.ReportObjectId.name(), reportObjectId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

        reportTypeEnum = (GlobalConstant.ReportTypeEnum) getIntent().getSerializableExtra(IntentExtraKeyEnum.ReportTypeEnum.name());
        reportObjectId = getIntent().getStringExtra(IntentExtraKeyEnum.ReportObjectId.name());
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        replyContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs the editable through OtherTools.trimOutOfValidString with the
                // value 200, which may rewrite the text in place.
                OtherTools.trimOutOfValidString(s,200);
                //处于最后一位。
                replyContentEditText.setSelection(replyContentEditText.getText().toString().length());
            }
        });

        submitReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen option id and the current text are handed off, and the screen closes
                // right after without waiting for an outcome.
                ToolsForThisProject.report(ReportActivity.this, reportTypeEnum, reportObjectId,reportContentOption , replyContentEditText.getText().toString());
                finish();
            }
        });


        // A cached option list is used directly and no request is made; otherwise the loading
        // screen shows until requestReportContentList answers.
        if (Cache.getInstance.hasCache(new ReportContentListNetRequestBean())) {
            preloadingView.hide();
            // A fresh request bean serves as the cache key, the same kind of key that hasCache was
            // just asked about.
            ReportContentListNetRespondBean netRespondBean = (ReportContentListNetRespondBean) Cache.getInstance.getCache(new ReportContentListNetRequestBean());
            setReportOptionList(netRespondBean.getList());
        } else {
            preloadingView.showLoading();
            requestReportContentList();
        }
    }

    private void setReportOptionList(List<ReportContentOption> contentOptionList) {

        // Null or empty lists leave the group without buttons and reportContentOption unchanged.
        if (contentOptionList == null || contentOptionList.isEmpty()) {
            return;
        }

        // The first option is preselected both in the field and on its button, because the change
        // listener is attached only after the loop.
        reportContentOption = contentOptionList.get(0).getOptionID();

        for (int i = 0; i < contentOptionList.size(); i++) {
            final ReportContentOption reportContentOption = contentOptionList.get(i);
            RadioButton radioButton = new RadioButton(this);
            // Each button's view id is its option id, which is how onCheckedChanged turns the
            // checked id into the option to report: options 4 and 9 give ids 4 and 9, and tapping
            // the second sets 9.
            radioButton.setId(reportContentOption.getOptionID());
            radioButton.setText(reportContentOption.getContentDetails());
            radioButton.setChecked(i == 0 ? true : false);
            // Height is 30 dp converted to pixels, while the margins and the drawable padding
            // below are raw pixels.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, SimpleDensity.dpToPx(30));

            layoutParams.setMargins(30, 0, 20, 0);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            // A transparent button drawable hides the default radio circle, and the left compound
            // drawable takes over as the visible indicator.
            radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            radioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_report_content_selected_state), null, null, null);
            radioButton.setCompoundDrawablePadding(10);
            reportContentOptionRadioGroup.addView(radioButton, layoutParams);
        }

        reportContentOptionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Here i is the checked button's id, which equals its option id.
                reportContentOption = i;
            }
        });
    }



    /**
     * Starts as NetRequestHandleNilObject so the isIdle check and the cancel in finish work before
     * any request exists.
     */
    private INetRequestHandle netRequestHandleForGetReportContentList = new NetRequestHandleNilObject();

    private void requestReportContentList() {

        // A call made while the option list is still loading is ignored.
        if (!netRequestHandleForGetReportContentList.isIdle()) {
            return;
        }

        ReportContentListNetRequestBean netRequestBean = new ReportContentListNetRequestBean();
        netRequestHandleForGetReportContentList = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<ReportContentListNetRespondBean>() {
            @Override
            public void onSuccess(ReportContentListNetRespondBean netRespondBean) {
                preloadingView.hide();
                setReportOptionList(netRespondBean.getList());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // On failure the message goes to the preloading view and no options are added.
                preloadingView.showError(errorBean.getMsg());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling in finish covers both the title bar's back button and submitting, since each
        // of them calls finish.
        netRequestHandleForGetReportContentList.cancel();
    }
}
