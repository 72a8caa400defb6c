/*
 * Lets a caller register one listener that hears every text change of a verification-code input
 * and is told when the full code length has been entered.
 */
package com.renvodex.app.controls.verification_code_view;

/**
 * 验证码输入控件对外提供的动作.
 */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /**
         * 输入的内容有变化, 参数同 TextWatcher.onTextChanged.
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * 验证码的位数输满了.
         */
        void onInputCompleted(CharSequence s);
    }
}
