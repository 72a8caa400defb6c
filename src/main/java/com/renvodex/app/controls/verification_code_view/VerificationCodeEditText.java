/*
 * Limits an AppCompatEditText to at most six digits and forwards its text changes to a single
 * registered listener. A TextWatcher added in the constructor reports each change through
 * onVerCodeChanged. Once the text reaches six characters and the change has been applied, the same
 * watcher calls onInputCompleted.
 */
package com.renvodex.app.controls.verification_code_view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 * 6 位数字验证码的输入框: 只能输入数字, 最多 6 位; 每次变化回调 onVerCodeChanged,
 * 输满 6 位时回调 onInputCompleted.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {
    // 验证码的位数
    private static final int FIGURES = 6;

    /**
     * Stays null until a listener is set; both callbacks check it, so changes made before
     * registration are not reported.
     */
    private OnVerificationCodeChangedListener onVerificationCodeChangedListener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opens a numeric keyboard; the filters still strip non-digits that arrive by other
        // routes.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // 粘贴或 setText 进来的非数字也被去掉
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(FIGURES)});
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onVerificationCodeChangedListener != null) {
                    onVerificationCodeChangedListener.onVerCodeChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change that leaves exactly six characters, so the same code
                // can be reported again, for example after deleting a digit and typing it back.
                if (s.length() == FIGURES && onVerificationCodeChangedListener != null) {
                    onVerificationCodeChangedListener.onInputCompleted(s);
                }
            }
        });
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.onVerificationCodeChangedListener = listener;
    }
}
