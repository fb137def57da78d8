/*
 * Dialog screen that asks for a six-character activation code, checks it through
 * ActivationCodeVerifier and acts on the answer. initView binds the views and limits input to
 * ASCII letters and digits, at most six characters. The text watcher enables the commit button
 * only at exactly six characters, and the click handler upper-cases the text before calling
 * verifyCode, which needs the requester made in initData. On success the listener given to
 * setCallback is notified, the code is saved and the dialog goes back. Error 70101 shows the tip,
 * and any other error switches to the lock screen.
 */
package com.ss.union.game.sdk.core.gm_package.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.gm_package.data.remote.ActivationCodeVerifier;

import app.core.ActivationCodeRequester;
import app.core.ActivationCodeTransformation;
import app.core.ActivationListener;
import app.core.GmPackageRecord;
import app.core.VerifyCallback;

public class GMPackageActivationCodeFragment extends BaseFragment {
    private static final String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int CODE_LENGTH = 6;
    private EditText codeEditText;
    private TextView tipsView;
    private TextView commitButton;
    private ActivationListener callback;
    private ActivationCodeRequester requester;

    /**
     * Loading is shown before the request, and each of the two outcomes hides it before doing
     * anything else.
     */
    private void verifyCode(String code) {
        showLoading();
        requester.verify(code, new VerifyCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                LogCoreUtils.logGmPackage("activation verify success callback is null ? " + (callback == null));
                if (callback != null) {
                    callback.onActivated();
                }
                // The saved code is the upper-cased text sent to the server, because the click
                // handler converts it first.
                GmPackageRecord.saveActivationCode(code);
                back();
            }

            @Override
            public void onFail(int code, String message) {
                hideLoading();
                LogCoreUtils.logGmPackage("activation verify fail " + (callback == null));
                // 70101: the server rejected the entered code, let the user try again
                if (code == 70101) {
                    setTipsVisible(true);
                } else {
                    // Any other error code replaces this screen with GmPackageLockFragment, whose
                    // onBackPressed returns true and whose only button ends the app.
                    navigation(GmPackageLockFragment.newInstance());
                }
            }
        });
    }

    /**
     * The listener is set before the dialog is shown, so it is already in place when the first
     * verification can finish.
     */
    public static void showFragment(ActivationListener callback) {
        GMPackageActivationCodeFragment fragment = new GMPackageActivationCodeFragment();
        fragment.setCallback(callback);
        new DialogPresenter(fragment).show();
    }

    /**
     * Disabling also hides the tip, so a rejected-code message goes away as soon as the user
     * deletes a character. Enabling leaves the tip as it is. #80000000 is black at half alpha,
     * which makes the button look greyed out.
     */
    private void updateCommitButton(boolean enabled) {
        if (enabled) {
            commitButton.setEnabled(true);
            commitButton.setTextColor(Color.parseColor("#000000"));
        } else {
            commitButton.setEnabled(false);
            setTipsVisible(false);
            commitButton.setTextColor(Color.parseColor("#80000000"));
        }
    }

    private void setTipsVisible(boolean visible) {
        if (tipsView != null) {
            tipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getLayoutId() {
        return "lg_gm_package_activation_code_fragment";
    }

    @Override
    public boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    public void initData() {
        requester = new ActivationCodeVerifier();
    }

    @Override
    public void initListener() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // For example, typed "ab12cd" is sent and later saved as "AB12CD".
                verifyCode(codeEditText.getText().toString().toUpperCase());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length filter caps the text at six, so five characters disable the button
                // and six enable it. No longer text can arrive here.
                updateCommitButton(s.length() == CODE_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        codeEditText = (EditText) findViewById("gm_package_activation_code_et");
        tipsView = (TextView) findViewById("gm_package_activation_code_tips");
        commitButton = (TextView) findViewById("gm_package_activation_code_commit");
        // The key listener rejects any character outside ALLOWED_CHARS, and the length filter set
        // next stops input at CODE_LENGTH.
        codeEditText.setKeyListener(DigitsKeyListener.getInstance(ALLOWED_CHARS));
        codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        codeEditText.setTransformationMethod(new ActivationCodeTransformation());
    }

    public void setCallback(ActivationListener callback) {
        this.callback = callback;
    }
}
