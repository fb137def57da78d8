/*
 * Abstract base fragment for the real-name form: it binds the name and ID-card inputs, checks the
 * card number as it is typed, enables submit only when both inputs pass, and sends them through
 * RealNamePresenter. initListener reads showClose and bundleType, which initArgument sets from the
 * launch Bundle, so initArgument must run first for them to take effect. Submission calls the
 * presenter's plain or reward request depending on login state. The presenter answers through the
 * View2 callbacks, which end in handleSuccess or handleFailure; these report to the optional
 * ResultListener, the tracker, the fragment callback and RealNameManagerImpl, then close the
 * dialog or show the error.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.KeyboardUtils2;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SpannableBuilder;
import com.ss.union.game.sdk.common.util.ToastUtils2;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.privacy.PrivacyManager;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.presenter.RealNameContract;
import com.ss.union.game.sdk.core.realName.presenter.RealNamePresenter;

import java.util.regex.PatternSyntaxException;

import app.core.RealNameNotifier;
import app.core.RealNameTracker;
import app.core.StatusBarUtil;
import app.core.UserAccountStore;

public abstract class RealNameFragment extends BaseFragment<LGRealNameCallback, RealNamePresenter> implements RealNameContract.View2 {

    /**
     * Bundle keys read by initArgument; KEY_BUNDLE_TYPE selects bundleType, and KEY_SHOW_CLOSE_BTN
     * can force the close button off.
     */
    public static final String KEY_BUNDLE_TYPE = "key_bundle_type";
    public static final String KEY_STYLE = "key_style";
    public static final String KEY_SHOW_CLOSE_BTN = "key_show_close_btn";

    public static final int TYPE_100 = 100;
    public static final int TYPE_101 = 101;
    public static final int TYPE_102 = 102;
    public static final int TYPE_103 = 103;
    public static final int TYPE_104 = 104;
    public static final int TYPE_105 = 105;
    public static final int TYPE_106 = 106;
    public static final int TYPE_107 = 107;
    public static final int TYPE_108 = 108;
    /**
     * bundleType values; TYPE_108 changes close-button and page-show handling, and TYPE_PAY swaps
     * the message text in updateMsgForPay.
     */
    public static final int TYPE_PAY = 109; // 支付时的实名弹窗

    private static final String LENGTH_ERROR_MSG = "身份证长度不能超过18位！";
    private static final String FORMAT_ERROR_MSG = "填写格式不正确";
    private static final String ILLEGAL_CHAR_MSG = "身份证有非法字符！";
    /**
     * Modes for applyInputStatus: STATUS_ERROR shows the error style and sets cardError,
     * STATUS_NORMAL clears both.
     */
    private static final int STATUS_ERROR = 1;
    private static final int STATUS_NORMAL = 2;
    public View rootView;
    public LinearLayout contentLayout;
    public ImageView closeBtn;
    public ImageView nameClearIv;
    public ImageView cardClearIv;
    public EditText nameEt;
    public EditText cardEt;
    public TextView cardErrorTv;
    public TextView nameErrorTv;
    public TextView nextBtn;
    public ProgressBar loadingBar;
    public FrameLayout submitLayout;
    @Nullable
    public TextView msgTv;
    public ImageView backBtn;
    private View cardIdLayout;
    public CheckBox privacyCheckBox;
    private TextView privacyContainer;
    private LinearLayout privacyLayout;
    private View.OnClickListener submitClickListener;
    private boolean showClose = true;
    private int bundleType;
    private KeyboardUtils2.KeyboardHandle keyboardHandle;
    /**
     * Both flags start true so submit stays disabled until the watchers have seen a non-empty name
     * and a card that passed validation.
     */
    public boolean nameEmpty = true;
    public boolean cardError = true;

    @Override
    public void initView() {
        rootView = findViewById("root_view");
        contentLayout = findViewById("lg_rl_ll");
        closeBtn = findViewById("lg_rl_close");
        nameClearIv = findViewById("lg_name_del_iv");
        cardClearIv = findViewById("lg_card_del_iv");
        nameEt = findViewById("lg_rl_name_et");
        cardEt = findViewById("lg_rl_card_et");
        cardErrorTv = findViewById("lg_card_error_tv");
        nameErrorTv = findViewById("lg_name_error_tv");
        nextBtn = findViewById("lg_rl_next");
        loadingBar = findViewById("lg_rl_loading");
        submitLayout = findViewById("lg_submit_fl");
        msgTv = findViewById("real_name_msg_tv");
        backBtn = findViewById("lg_real_name_back");
        cardIdLayout = findViewById("lg_card_id_layout");

        privacyCheckBox = findViewById("lg_privacy_checkbox");
        DensityUtils.expandTouchArea(privacyCheckBox, 36);
        privacyContainer = findViewById("lg_real_name_privacy_container");
        privacyLayout = findViewById("lg_privacy_layout");

        // The clickable span covers characters 0 to 6, which is the whole six-character agreement
        // label. The empty updateDrawState keeps ClickableSpan from applying its default underline
        // and link colour.
        privacyContainer.setText(SpannableBuilder.of("认证服务协议")
                .range(0, 6)
                .clickable(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyManager.openServiceAgreement(RealNameFragment.this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                    }
                }, 0, 6).build());
        // A transparent highlight hides the press highlight on the span, and LinkMovementMethod is
        // what makes the span's onClick receive taps.
        privacyContainer.setHighlightColor(Color.parseColor("#00000000"));
        privacyContainer.setMovementMethod(new LinkMovementMethod());

        trackPageShow();
    }

    private void trackPageShow() {
        // No page-show event is sent when bundleType is TYPE_108. Otherwise a logged-in user is
        // tracked as a guest or account view, and a logged-out user as an unlogged view.
        boolean logged = UserAccountStore.isLoggedIn();
        boolean isBind = bundleType == TYPE_108;
        if (logged) {
            if (!isBind) {
                if (UserAccountStore.isGuestLogin()) {
                    RealNameTracker.trackGuestPageShow();
                } else {
                    RealNameTracker.trackAccountPageShow();
                }
            }
        } else {
            if (!isBind) {
                RealNameTracker.trackUnloggedPageShow();
            }

        }
    }

    /**
     * 登陆后补充实名成功回调
     */
    @Override
    public void onRewardRealNameSuccess(boolean isVerify, boolean isLimit, LGRealNameRewardInfo rewardInfo) {
        handleSuccess(isVerify, isLimit, rewardInfo);
    }

    @Override
    public void onRewardRealNameFail(int error, String msg) {
        handleFailure(error, msg);
    }

    @Override
    public void onRealNameSuccess(boolean isVerify, boolean isLimit, LGRealNameRewardInfo rewardInfo) {
        // Unlike the reward path, a plain real-name success also passes isLimit to the
        // anti-addiction notifier.
        handleSuccess(isVerify, isLimit, rewardInfo);
        RealNameNotifier.notifyAntiAddiction(isLimit);
    }

    /**
     * 实名失败回调
     */
    @Override
    public void onRealNameFail(int error, String msg) {
        handleFailure(error, msg);
    }

    private void handleFailure(int error, String msg) {
        // Tracking and the ResultListener run for every failure code. Only code 40001 also
        // notifies RealNameManagerImpl and the callback, through handleExit, and closes the
        // dialog. Any other code restores the next button and leaves the form open for another
        // try.
        RealNameTracker.trackError(error);
        RealNameTracker.trackResult(false, bundleType, error);
        if (resultListener != null) {
            resultListener.onFail(error, msg);
        }
        loadingBar.setVisibility(View.GONE);
        cardErrorTv.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        if (error == 40001) {
            // 直接退出
            handleExit(error, true);
        } else {
            // Code 41000 always gets a fixed text. For other codes, a non-empty server message
            // wins over the local table. For example, error 40002 with an empty msg shows
            // getErrorMessage(40002).
            if (error == 41000) {
                cardErrorTv.setText("实名次数已达限制，请明日重试");
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    cardErrorTv.setText(msg);
                } else {
                    cardErrorTv.setText(getErrorMessage(error));
                }
            }
        }
    }

    private void handleSuccess(boolean isVerify, boolean isLimit, LGRealNameRewardInfo rewardInfo) {
        // Order of reporting: ResultListener, tracker, restore the button, fragment callback,
        // manager broadcast, then close the dialog.
        if (resultListener != null) {
            resultListener.onSuccess(isVerify, isLimit);
        }
        RealNameTracker.trackRewardMode(isLimit);
        RealNameTracker.trackResult(true, bundleType, 0);

        loadingBar.setVisibility(View.GONE);
        nextBtn.setVisibility(View.VISIBLE);
        if (getCallback() != null) {
            getCallback().onSuccess(isVerify, isLimit, rewardInfo);
        }
        RealNameManagerImpl.getInstance().notifySuccess(isVerify, isLimit, rewardInfo);

        close();
    }

    /**
     * Maps result codes to user text. Any code not listed, including 0, falls to the generic
     * server-error text. handleExit also uses it for -1004, the code sent by the close and back
     * buttons.
     */
    private static String getErrorMessage(int error) {
        switch (error) {
            case -1004:
                return "取消实名认证";
            case 40000:
                return "不能对游客账号进行实名";
            case 40001:
                return "该账号已经完成实名认证";
            case 40002:
                return "身份证号不合法";
            case 40003:
                return "实名认证失败";
            case 4:
                return "参数错误";
            case 10002:
                return "自动登录token不合法";
            case 41000:
                return "当天实名认证次数达到限制";
            default:
                return "服务器出错,请稍后重试";
        }
    }

    /**
     * 初始化传递参数
     */
    @Override
    public boolean initArgument(Bundle bundle) {
        // A null bundle returns false. The card fields keep their defaults: bundleType 0 and
        // showClose true.
        if (bundle != null) {
            // The default is the current field value, so a bundle without the key keeps bundleType
            // at 0.
            bundleType = bundle.getInt(KEY_BUNDLE_TYPE, bundleType);
            if (bundleType == TYPE_108) {
                // 这种状态，不管弹窗是否能关闭，都需要显示关闭按钮
                showClose = true;
            } else {
                // An explicit false wins and skips the config lookup. Otherwise the remote config
                // decides, using the device setting when ConfigManager reports no user login and
                // the account setting in all other cases.
                showClose = bundle.getBoolean(KEY_SHOW_CLOSE_BTN, true);
                if (!showClose) {
                    // 强制没有关闭按钮了，返回了
                    return true;
                }

                if (ConfigManager.LoginConfig.isNoUserLogin()) {
                    showClose = GameOptionConfig.GameOptionStore.IdentifyConfig.DeviceRealNameConfig.canClose();
                } else {
                    showClose = GameOptionConfig.GameOptionStore.IdentifyConfig.AccountRealNameConfig.canClose();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // 删除用户名内容
        nameClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (nameEt != null) {
                    nameEt.setText("");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // 删除身份证内容
        cardClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (cardEt != null) {
                    cardEt.setText("");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Called once before any text is typed. With nameEmpty and cardError still true, submit
        // starts disabled.
        updateSubmitState();
        cardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the card field clears any shown error and sets cardError false, but
                // this does not re-run updateSubmitState. The isValidIdCard check there still
                // blocks submit for a bad number.
                if (hasFocus) {
                    // 输入状态正常
                    applyInputStatus(STATUS_NORMAL, null);
                    // 聚焦输入框
                    RealNameTracker.trackCardInputFocus();
                }
            }
        });
        cardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 检测身份证号
                String cardId = cardEt.getText().toString();
                // Partial lengths (1 to 14, 16 or 17) leave the previous error state unchanged;
                // updateSubmitState keeps submit disabled until a valid 15- or 18-character
                // number has been typed.
                if (!TextUtils.isEmpty(cardId)) {
                    int length = cardId.length();
                    if (length > 0) {
                        // Only lengths 15 and 18 are checked against the pattern, and lengths
                        // above 18 get the length error. For example, 18 digits passes, while 17
                        // digits plus 'Y' fails with the format error.
                        if (length >= 15) {
                            if (length == 15 || length == 18) {
                                if (!isValidIdCard(cardId)) {
                                    applyInputStatus(STATUS_ERROR, FORMAT_ERROR_MSG);
                                } else {
                                    applyInputStatus(STATUS_NORMAL, null);
                                }
                            } else if (length > 18) {
                                applyInputStatus(STATUS_ERROR, LENGTH_ERROR_MSG);
                            }
                        }

                        // The clear icon is shown while the card field has text and hidden when it
                        // is empty.
                        if (cardClearIv != null && cardClearIv.getVisibility() == View.GONE) {
                            cardClearIv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Clearing the card resets the error state, which also sets cardError false;
                    // the card check in updateSubmitState still keeps submit disabled.
                    applyInputStatus(STATUS_NORMAL, null);
                    if (cardClearIv != null && cardClearIv.getVisibility() == View.VISIBLE) {
                        cardClearIv.setVisibility(View.GONE);
                    }
                }
                updateSubmitState();
            }
        });
        nameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 聚焦输入框
                    RealNameTracker.trackNameInputFocus();
                }
            }
        });
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 检测用户名号
                if (s == null || s.length() <= 0) {
                    if (nameClearIv != null && nameClearIv.getVisibility() == View.VISIBLE) {
                        nameClearIv.setVisibility(View.GONE);
                    }
                    nameEmpty = true;
                } else {
                    if (nameClearIv != null && nameClearIv.getVisibility() == View.GONE) {
                        nameClearIv.setVisibility(View.VISIBLE);
                    }
                    nameEmpty = false;
                }
                updateSubmitState();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Reports a cancel with code -1004 to RealNameManagerImpl and the callback, and
                // closes the dialog, before the close click is tracked.
                handleExit(-1004, true);
                RealNameTracker.trackCloseClick(bundleType);
                close();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without the agreement ticked, a toast is shown and only the click auto-track
                // runs. No submit tracking, no submitClickListener and no request.
                if (!checkAgreed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                RealNameTracker.trackSubmitClick();
                // The external submit listener runs before submit(), so it sees the form before
                // the loading state is applied.
                if (submitClickListener != null) {
                    submitClickListener.onClick(v);
                }
                submit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With isCancel false, handleExit only calls back(). No failure is reported to the
                // manager or the callback.
                handleExit(-1004, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                privacyCheckBox.setChecked(!privacyCheckBox.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // showClose and bundleType are read here, so both must be set by initArgument before
        // listeners are wired.
        if (showClose) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.GONE);
        }
        backBtn.setVisibility(canShowBack() ? View.VISIBLE : View.GONE);
        updateMsgForPay();
        keyboardHandle = KeyboardUtils2.attach(getContext(), getWindow(), new KeyboardUtils2.KeyboardListener() {
            @Override
            public void onKeyboardShown(int heightDiff) {
                try {
                    if (rootView instanceof FrameLayout && ((FrameLayout) rootView).getChildCount() >= 1) {
                        View parentView;
                        // In landscape, the space below the card-ID layout is measured, so the
                        // field just clears the keyboard. In portrait, the first child of rootView
                        // is measured, and the status bar height is added to the screen height.
                        if (isLandscape()) {
                            parentView = cardIdLayout;
                            int[] pos2 = new int[2];
                            parentView.getLocationInWindow(pos2);
                            int y2 = pos2[1];
                            // 可视黑色占位高度
                            int placeHolder = DensityUtils.getScreenHeight() - y2 - parentView.getHeight();
                            // 黑色占位不够，就应该滑走的位移 = 键盘高度-黑色占位+5dp
                            if (heightDiff > placeHolder) {
                                int scrollTo = heightDiff - placeHolder + DensityUtils.dp2px(5.0F);
                                rootView.scrollTo(0, scrollTo);
                            }
                        } else {
                            parentView = ((FrameLayout) rootView).getChildAt(0);
                            int[] pos2 = new int[2];
                            parentView.getLocationInWindow(pos2);
                            int y2 = pos2[1];
                            // 可视黑色占位高度
                            int placeHolder = DensityUtils.getScreenHeight() + StatusBarUtil.getStatusBarHeight() - y2 - parentView.getHeight();
                            // 黑色占位不够，就应该滑走的位移 = 键盘高度-黑色占位+5dp
                            if (heightDiff > placeHolder) {
                                int scrollTo = heightDiff - placeHolder + DensityUtils.dp2px(5.0F);
                                rootView.scrollTo(0, scrollTo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A missing view or a failed measurement only logs. The keyboard still
                    // appears, just without the scroll adjustment.
                    Logger.d("adjust rootView height exception : " + e);
                }

            }

            @Override
            public void onKeyboardHidden(int maxHeight) {
                // Scrolling back to the origin undoes whatever offset onKeyboardShown applied.
                rootView.scrollTo(0, 0);
            }
        });
    }

    private void updateMsgForPay() {
        // Only TYPE_PAY changes the message. msgTv may be absent from a layout, hence the null
        // check.
        if (bundleType == TYPE_PAY) {
            if (msgTv != null) {
                msgTv.setText(ResourceUtils.getString("lg_tt_ss_real_name_msg_for_pay"));
            }
        }
    }

    private void handleExit(int type, boolean isCancel) {
        // A cancel reports the failure to the manager and the callback, using the text from
        // getErrorMessage, and closes the dialog. A non-cancel only navigates back.
        if (isCancel) {
            // 通知用户取消
            RealNameManagerImpl.getInstance().notifyFail(type, getErrorMessage(type));
            if (getCallback() != null) {
                getCallback().onFail(type, getErrorMessage(type));
            }
            close();
        } else {
            back();
        }
    }

    @Override
    public RealNamePresenter initPresenter() {
        return new RealNamePresenter();
    }

    private void applyInputStatus(int status, String errorMsg) {
        // No-op if either the card field or its error text view is missing. STATUS_ERROR with an
        // empty message keeps the previous text and visibility, but still applies the error
        // background and sets cardError.
        if (cardEt != null) {
            if (cardErrorTv == null) {
                return;
            }
            if (status == STATUS_NORMAL) {
                if (cardErrorTv.getVisibility() == View.VISIBLE) {
                    cardErrorTv.setVisibility(View.GONE);
                }
                cardEt.setBackgroundResource(ResourceUtils.getDrawableId("lg_selector_real_name_input"));
                cardError = false;
            } else if (status == STATUS_ERROR) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    cardErrorTv.setVisibility(View.VISIBLE);
                    cardErrorTv.setText(errorMsg);
                }
                cardEt.setBackgroundResource(ResourceUtils.getDrawableId("lg_real_name_input_error"));
                cardError = true;
            }
        }
    }

    /**
     * 验证是否合法的身份证号格式
     */
    public static boolean isValidIdCard(String cardId) {
        // Upper-casing first lets a trailing lowercase x pass. The pattern accepts 15 digits, or
        // 17 digits followed by a digit or X, so "12345678901234567x" matches.
        if (TextUtils.isEmpty(cardId)) {
            return false;
        }
        try {
            cardId = cardId.toUpperCase();
            String regx = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
            return cardId.matches(regx);
        } catch (PatternSyntaxException e) {
            return true;
        }
    }

    private void submit() {
        // The loading state hides the next button until a success or failure callback makes it
        // visible again.
        loadingBar.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.GONE);
        // 去掉键盘
        hideKeyboard();
        String name = nameEt.getText().toString();
        String card = cardEt.getText().toString();

        // Logged-in users go through the reward request, answered by onRewardRealName*. Logged-out
        // users go through the plain request, answered by onRealName*.
        if (UserAccountStore.isLoggedIn()) {
            // 登陆后补充实名
            requestRewardRealName(card, name);
        } else {
            // 未登陆实名
            requestRealName(card, name);
        }
    }

    private void requestRealName(String card, String name) {
        mPresenter.requestRealName(card, name);
    }

    private boolean checkAgreed() {
        if (!privacyCheckBox.isChecked()) {
            ToastUtils2.getInstance().show("阅读并同意底部协议才可进行实名认证");
            return false;
        }
        return true;
    }

    /**
     * 登陆后补充实名
     */
    private void requestRewardRealName(String card, String name) {
        mPresenter.requestRewardRealName(card, name);
    }

    /**
     * 更新按钮状态
     */
    private void updateSubmitState() {
        // Submit needs a non-empty name, a card of valid form, nameEmpty false and cardError
        // false. Because both flags start true, the first call from initListener leaves it disabled.
        if (TextUtils.isEmpty(nameEt.getText().toString())
                || !isValidIdCard(cardEt.getText().toString())
                || nameEmpty
                || cardError) {
            if (submitLayout != null) {
                submitLayout.setEnabled(false);
                nextBtn.setEnabled(false);
            }
        } else {
            if (submitLayout != null) {
                submitLayout.setEnabled(true);
                nextBtn.setEnabled(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation drops any keyboard scroll offset, and if the keyboard tracker is active it is
        // reset against the new layout.
        if (rootView != null) {
            rootView.scrollTo(0, 0);
        }
        if (keyboardHandle != null && keyboardHandle.isActive() && getActivity() != null) {
            KeyboardUtils2.reset(getActivity(), rootView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the keyboard listener attached in initListener when the view is torn down.
        if (keyboardHandle != null) {
            keyboardHandle.release();
        }
    }

    /**
     * Optional observer notified first in handleSuccess and handleFailure. It receives the raw
     * error code and message, not the text later shown on screen.
     */
    public interface ResultListener {
        void onSuccess(boolean isVerify, boolean isLimit);

        void onFail(int error, String msg);
    }

    /**
     * May stay null; every use is guarded, so results are then only sent to the callback and the
     * manager.
     */
    private ResultListener resultListener;

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Stored listener run on each submit click after the agreement check passes. It may be null.
     */
    public void setSubmitClickListener(View.OnClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }
}
