/*
 * Shows one error entry in a dialog: its message, an optional solution and an optional
 * help-document link. show() copies the entry's fields into a Bundle and passes the fragment to
 * DialogPresenter, and initArgument rebuilds an ErrorLogEntry from that Bundle and reads the close
 * flag. initView finds the views and picks the corner icon from that flag, initData fills the
 * texts and visibility, and initListener makes the icon either close the dialog or go back.
 * initView needs showClose from initArgument, and initData needs the views from initView.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;

import core.DocLinkHelper;
import core.ErrorLogEntry;

public class ErrorLogDetailFragment extends BaseFragment {
    private ImageView closeIcon;
    /**
     * Bundle keys written by show() and read back in initArgument; both sides use these same
     * constants, so a key changed here changes on both.
     */
    private static final String TYPE_KEY = "KEY_ERR_TYPE";
    private static final String MODULE_KEY = "KEY_ERR_MODULE";
    private static final String CODE_KEY = "KEY_ERR_CODE";
    private static final String MESSAGE_KEY = "KEY_ERR_MESSAGE";
    private static final String SOLUTION_KEY = "KEY_ERR_SOLUTION";
    private static final String WARNING_DOC_KEY = "KEY_ERR_WARNING_DOC";
    private static final String POSITION_KEY = "KEY_POSITION";
    /**
     * Written by show(); initArgument falls back to true when absent.
     */
    private static final String SHOW_CLOSE_KEY = "KEY_SHOW_CLOSE";

    public ErrorLogDetailFragment() {}

    private ErrorLogEntry errorInfo;
    private View containerLayout;
    private TextView messageText;
    private TextView solutionText;
    private TextView warningDocText;

    private TextView warningDocTitleText;
    private TextView titleText;
    private TextView solutionTitleText;
    private TextView messageTitleText;

    private int position;
    private boolean showClose;

    /**
     * Returns without showing anything when BehaviourCheck is not initialized. errorInfo must not
     * be null, because its fields are read while the Bundle is built. showClose true gives a close
     * icon that dismisses the dialog; false gives a back icon that calls back().
     */
    public static void show(boolean showClose, ErrorLogEntry errorInfo, int position) {
        if (!BehaviourCheck.isInitialized()) {
            return;
        }
        ErrorLogDetailFragment fragment = new ErrorLogDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, errorInfo.type);
        bundle.putString(MODULE_KEY, errorInfo.module);
        bundle.putString(CODE_KEY, errorInfo.code);
        bundle.putString(MESSAGE_KEY, errorInfo.message);
        bundle.putString(SOLUTION_KEY, errorInfo.solution);
        bundle.putString(WARNING_DOC_KEY, errorInfo.warningDoc);
        bundle.putInt(POSITION_KEY, position);
        bundle.putBoolean(SHOW_CLOSE_KEY, showClose);
        fragment.setArguments(bundle);
        DialogPresenter fragTransaction = new DialogPresenter(fragment);
        fragTransaction.show();
    }

    @Override
    public boolean initArgument(Bundle bundle) {
        String type = bundle.getString(TYPE_KEY);
        String module = bundle.getString(MODULE_KEY);
        String code = bundle.getString(CODE_KEY);
        String message = bundle.getString(MESSAGE_KEY);
        String solution = bundle.getString(SOLUTION_KEY);
        String warningDoc = bundle.getString(WARNING_DOC_KEY);
        position = bundle.getInt(POSITION_KEY);
        // Bundle.getString returns null for a missing key, and those nulls are passed to
        // createWithDetail unchanged.
        errorInfo = ErrorLogEntry.createWithDetail(type, module, code, message, solution, warningDoc);
        showClose = bundle.getBoolean(SHOW_CLOSE_KEY, true);
        return true;
    }

    @Override
    public void initData() {
        // The message is written only when non-empty; otherwise the layout's own text stays. The
        // solution text and its heading are shown or hidden together.
        if (errorInfo == null) return;
        if (!TextUtils.isEmpty(errorInfo.message)) {
            messageText.setText(errorInfo.message);
        }
        if (!TextUtils.isEmpty(errorInfo.solution)) {
            solutionText.setText(errorInfo.solution);
            solutionText.setVisibility(View.VISIBLE);
            solutionTitleText.setVisibility(View.VISIBLE);
        } else {
            solutionText.setVisibility(View.GONE);
            solutionTitleText.setVisibility(View.GONE);
        }
        // An empty document value hides the link and its heading; otherwise the link shows the
        // value, and tapping it passes the same value to DocLinkHelper.open.
        if (TextUtils.isEmpty(errorInfo.warningDoc)) {
            warningDocText.setVisibility(View.GONE);
            warningDocTitleText.setVisibility(View.GONE);
        } else {
            warningDocText.setText(errorInfo.warningDoc);
            warningDocText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    DocLinkHelper.open(errorInfo.warningDoc);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Headings are set in code: the view found as lg_error_reason gets the solution heading
        // and the one found as lg_error_way gets the reason heading, both in red.
        titleText.setText("错误详情");
        solutionTitleText.setTextColor(Color.parseColor("#EA3333"));
        solutionTitleText.setText("修正方案");
        messageTitleText.setTextColor(Color.parseColor("#EA3333"));
        messageTitleText.setText("错误原因");
        warningDocTitleText.setText("帮助中心");
        warningDocTitleText.setTextColor(Color.WHITE);
        warningDocText.setTextColor(Color.parseColor("#FF8A00"));
        solutionText.setTextColor(Color.parseColor("#eeeeee"));

        // Sets an underline on the link text's paint so that it reads as a link.
        warningDocText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initListener() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Uses the same flag that chose the icon in initView, so a close icon closes the
                // dialog and a back icon goes back.
                if (showClose) {
                    close();
                } else {
                    back();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        closeIcon = (ImageView) findViewById("lg_error_fragment_close");
        // showClose must already hold its Bundle value here; before initArgument sets it, the
        // field is false, which would select the back icon.
        closeIcon.setImageResource(ResourceUtils.getDrawableId(showClose ? "lg_close_gray_32_32" : "lg_bc_back"));
        messageText = (TextView) findViewById("lg_err_detail");
        solutionText = (TextView) findViewById("lg_err_solution");
        containerLayout = findViewById("lg_error_fragment_container_layout");

        warningDocTitleText = (TextView) findViewById("lg_error_doc_title");
        warningDocText = (TextView) findViewById("lg_error_doc");
        titleText = (TextView) findViewById("lg_error_title");
        solutionTitleText = (TextView) findViewById("lg_error_reason");
        messageTitleText = (TextView) findViewById("lg_error_way");
        // Same square sizing as the list dialog: the side equals the shorter screen edge, e.g. 720
        // by 1280 gives 720 by 720.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                int size = Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
                ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
                lp.height = size;
                lp.width = size;
                containerLayout.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getLayoutId() {
        return "lg_error_code_log_detail_fragment";
    }
}
