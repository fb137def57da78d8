/*
 * Dialog fragment that shows a punishment tip text with a single confirm button. show puts the
 * text in the arguments bundle, keeps the click listener in a field, and hands the fragment to
 * DialogPresenter. BaseFragment then drives the setup hooks: initArgument reads the text, initView
 * finds views by resource name, initData fills the text, and initListener wires the button.
 * Tapping confirm closes the dialog first and then runs the caller's listener.
 */
package com.ss.union.game.sdk.core.base.punish.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;

public class PunishFragment extends BaseFragment {

    public static final String KEY_DIALOG_TIPS = "key_dialog_tips";
    private TextView contentView;
    private TextView confirmView;
    private String tips;

    /**
     * Held only in this field, not in the arguments bundle, so only the instance built by show
     * carries it; with none set, confirm just closes the dialog.
     */
    private View.OnClickListener clickListener;

    private void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static void show(String tips, View.OnClickListener onClickListener) {
        PunishFragment tipsFragment = new PunishFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DIALOG_TIPS, tips);
        tipsFragment.setArguments(bundle);
        tipsFragment.setClickListener(onClickListener);
        DialogPresenter punishmentFragmentPresenter = new DialogPresenter(tipsFragment);
        punishmentFragmentPresenter.show();
    }

    public static void dismissFragment(PunishFragment punishFragment) {
        punishFragment.back();
    }

    @Override
    public String getLayoutId() {
        return "lg_fragment_punish";
    }

    @Override
    public boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            // tips stays null when there is no bundle or no key, and true is returned either way.
            tips = bundle.getString(KEY_DIALOG_TIPS);
        }
        return true;
    }

    @Override
    public void initView() {
        // Views are looked up by layout resource name strings, which must match ids inside
        // lg_fragment_punish.
        contentView = (TextView) findViewById("lg_punish_tv_content");
        confirmView = (TextView) findViewById("lg_punish_confirm");
    }

    @Override
    public void initData() {
        // A null or empty tip leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(tips)) {
            contentView.setText(tips);
        }
    }

    @Override
    public void initListener() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the GPServiceImpl callback
                // fires after the dialog has been asked to close.
                dismissFragment(PunishFragment.this);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Nothing to load: all content comes from the arguments.
     */
    @Override
    public void loadData() {

    }
}
