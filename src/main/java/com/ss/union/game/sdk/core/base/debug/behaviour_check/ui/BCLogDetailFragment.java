/*
 * Shows one log entry's details in a dialog, with permission warnings labelled differently from
 * ordinary errors. show copies the ErrorInfo fields into the arguments bundle, initArgument
 * rebuilds an ErrorInfo from them, and initView and initData fill the views from that.
 * initArgument has to run first, because the close icon and the copied text depend on what it
 * reads. position is the entry's index in BehaviorLogManager, which the delete-warning button uses
 * to remove that entry.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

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
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.DensityUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.BehaviorLogManager;

import core.ClipboardUtils;
import core.DocHelper;
import app.core.ErrorInfo;
import app.core.SpStore;

public class BCLogDetailFragment extends BaseFragment {
    /**
     * Argument keys used by show and read back by initArgument; both sides must use the same keys.
     */
    private static final String ERR_TYPE_KEY = "KEY_ERR_TYPE";
    private static final String ERR_MODULE_KEY = "KEY_ERR_MODULE";
    private static final String ERR_CODE_KEY = "KEY_ERR_CODE";
    private static final String ERR_MESSAGE_KEY = "KEY_ERR_MESSAGE";
    private static final String ERR_SOLUTION_KEY = "KEY_ERR_SOLUTION";
    private static final String ERR_WARNING_DOC_KEY = "KEY_ERR_WARNING_DOC";
    private static final String SHOW_CLOSE_KEY = "KEY_SHOW_CLOSE";
    private static final String POSITION_KEY = "KEY_POSITION";

    private TextView detailView;
    private TextView solutionView;
    private ImageView closeView;
    private View containerView;
    private TextView docTitleView;
    private TextView docView;
    private ErrorInfo errorInfo;
    private boolean showClose;
    private TextView titleView;
    private TextView reasonView;
    private TextView wayView;
    private TextView deleteWarningView;
    /**
     * Index of the entry in BehaviorLogManager, passed to removeLog when a permission warning is
     * deleted.
     */
    private int position;

    public static void show(boolean showClose, ErrorInfo log , int position) {
        // Nothing is shown until BehaviourCheck reports that it is initialized.
        if (!BehaviourCheck.isInitialized()) {
            return;
        }

        BCLogDetailFragment fragment = new BCLogDetailFragment();
        // The entry is passed as separate strings, not as the ErrorInfo object, and rebuilt in
        // initArgument.
        Bundle bundle = new Bundle();
        bundle.putString(ERR_TYPE_KEY,log.type);
        bundle.putString(ERR_MODULE_KEY,log.module);
        bundle.putString(ERR_CODE_KEY,log.code);
        bundle.putString(ERR_MESSAGE_KEY,log.message);
        bundle.putString(ERR_SOLUTION_KEY,log.solution);
        bundle.putString(ERR_WARNING_DOC_KEY,log.warningDoc);
        bundle.putInt(POSITION_KEY,position);
        bundle.putBoolean(SHOW_CLOSE_KEY,showClose);
        fragment.setArguments(bundle);
        DialogPresenter presenter = new DialogPresenter(fragment);
        presenter.show();
    }

    @Override
    public boolean initArgument(Bundle argument) {
        String type = argument.getString(ERR_TYPE_KEY);
        String module = argument.getString(ERR_MODULE_KEY);
        String code = argument.getString(ERR_CODE_KEY);
        String message = argument.getString(ERR_MESSAGE_KEY);
        String solution = argument.getString(ERR_SOLUTION_KEY);
        String warningDoc = argument.getString(ERR_WARNING_DOC_KEY);
        this.position = argument.getInt(POSITION_KEY);
        // A missing key reads as null, so each field of the rebuilt entry may be null.
        this.errorInfo = ErrorInfo.create(type,module,code,message,solution,warningDoc);
        // SHOW_CLOSE_KEY is put by show(); without it this falls back to true, and the close icon
        // then closes the dialog rather than going back.
        this.showClose = argument.getBoolean(SHOW_CLOSE_KEY, true);
        return true;
    }

    @Override
    public void initData() {
        // Without an entry, every view keeps its layout defaults.
        if (errorInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(errorInfo.message)) {
            detailView.setText(errorInfo.message);
        }
        // The solution block and its heading are shown or hidden together.
        if (!TextUtils.isEmpty(errorInfo.solution)) {
            solutionView.setText(errorInfo.solution);
            solutionView.setVisibility(View.VISIBLE);
            wayView.setVisibility(View.VISIBLE);
        } else {
            solutionView.setVisibility(View.GONE);
            wayView.setVisibility(View.GONE);
        }
        // With no warningDoc, the document heading and its text are both hidden.
        if (TextUtils.isEmpty(errorInfo.warningDoc)) {
            docTitleView.setVisibility(View.GONE);
            docView.setVisibility(View.GONE);
        } else {
            docView.setText(errorInfo.warningDoc);
            docView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Tapping the document text copies it to the clipboard and records the click
                    // with the entry's type, module and code.
                    ClipboardUtils.copy(errorInfo.warningDoc);
                    if (errorInfo != null){
                        DocHelper.onDocClicked(errorInfo.type,errorInfo.module,errorInfo.code);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // For permission warnings, solution holds the detected permissions and warningDoc the
        // undetected ones, as PermissionMonitor.updateReport writes them, so the headings are
        // relabelled to match and the delete-warning button is shown.
        if ("permission".equals(errorInfo.type)){
            titleView.setText("警告详情");
            reasonView.setTextColor(Color.YELLOW);
            reasonView.setText("警告原因");
            wayView.setTextColor(Color.GREEN);
            wayView.setText("已检测到的权限");
            deleteWarningView.setVisibility(View.VISIBLE);
            docTitleView.setText("未检测到的权限");
            docTitleView.setTextColor(Color.RED);
            docView.setTextColor(Color.RED);
            solutionView.setTextColor(Color.GREEN);
        } else {
            // Ordinary errors keep the reason, fix and reference-document labels, and their
            // document text is underlined because tapping it copies it.
            titleView.setText("错误详情");
            reasonView.setTextColor(Color.parseColor("#EA3333"));
            reasonView.setText("错误原因");
            wayView.setTextColor(Color.parseColor("#EA3333"));
            wayView.setText("修正方案");
            deleteWarningView.setVisibility(View.GONE);
            docTitleView.setText("参考文档");
            docTitleView.setTextColor(Color.WHITE);
            docView.setTextColor(Color.parseColor("#FF8A00"));
            solutionView.setTextColor(Color.parseColor("#eeeeee"));
            docView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        // Records that the detail view was shown, using the same type, module and code as the
        // document-click event.
        DocHelper.onDetailShown(errorInfo.type, errorInfo.module, errorInfo.code);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // showClose picks between closing the whole dialog and going back to the previous
                // page, matching the icon chosen in initView.
                if (showClose) {
                    BCLogDetailFragment.this.close();
                } else {
                    BCLogDetailFragment.this.back();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteWarningView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Deleting the warning closes the dialog, removes the entry at position from
                // BehaviorLogManager, and stores CAN_PERMISSION_CHECK as false.
                close();
                BehaviorLogManager.getInstance().removeLog(position);
                SpStore.getInstance("CAN_PERMISSION_CHECK_INSTANCE", 0).putBoolean("CAN_PERMISSION_CHECK", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initView() {
        this.closeView = (ImageView) findViewById("lg_bc_fragment_close");
        // Reads showClose, which initArgument must already have set; the gray cross closes, while
        // the back arrow goes back.
        this.closeView.setImageResource(ResourceUtils.getDrawableId(showClose ? "lg_close_gray_32_32" : "lg_bc_back"));
        this.detailView = (TextView) findViewById("lg_bc_err_detail");
        this.solutionView = (TextView) findViewById("lg_bc_err_solution");
        this.containerView = findViewById("lg_bc_fragment_container_layout");
        this.docTitleView = (TextView) findViewById("lg_bc_doc_title");
        this.docView = (TextView) findViewById("lg_bc_doc");
        this.titleView = (TextView) findViewById( "lg_bc_title");
        this.reasonView = (TextView) findViewById("lg_bc_reason");
        this.wayView = (TextView) findViewById("lg_bc_way");
        this.deleteWarningView = (TextView) findViewById("lg_bc_delete_warning");

        // Posted so it runs after layout, and the container becomes a square of the shorter screen
        // side, for example 720x720 on a 720x1280 screen.
        containerView.post(new Runnable() {
            @Override
            public void run() {
                int dimen = Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
                ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                layoutParams.height = dimen;
                layoutParams.width = dimen;
                containerView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getLayoutId() {
        return "lg_bc_log_detail_fragment";
    }
}
