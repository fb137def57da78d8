/*
 * A debug panel that runs four clear actions, opens the anti-addiction and account mock screens,
 * and switches the domain environment. Every control reads or writes a provider from
 * LGTestToolsManager, so the panel keeps no state beyond its views. initData pulls the
 * custom-domain and sandbox flags from the domain provider to set both switches, the host text and
 * the segment selection, and the listeners write user changes back and redraw the same views. Each
 * clear action first asks for confirmation and runs from the dialog's callback.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

import app.core.ChannelInfo;
import app.core.DefaultFragmentCallback;
import app.core.TestToolsTracker;

public class TestToolsFragment extends BaseFragment<Object, Object> {
    public static String TAG = "TestToolsFragment";

    private RelativeLayout clearLocalAccountItem;
    private RelativeLayout clearLocalDeviceItem;
    private RelativeLayout clearSandboxItem;
    private RelativeLayout clearRealNameItem;
    private ImageView closeButton;
    private Switch simulateSwitch;
    private RelativeLayout antiAddictionItem;
    private RelativeLayout accountSimulateItem;
    private TextView hostText;
    private HostSegmentControl hostSegmentControl;
    private ViewGroup simulateSection;
    private Switch domainSwitch;
    private RelativeLayout domainSwitchLayout;

    /**
     * Shows the panel as a cancelable dialog with no animation. No arguments are passed, and
     * initArgument accepts that.
     */
    public static void show() {
        TestToolsFragment fragment = new TestToolsFragment();
        new DialogPresenter(fragment)
                .setAnimType(DialogPresenter.AnimType.NONE)
                .setCancelable(true)
                .show();
    }

    @Override
    public String getLayoutId() {
        return "lg_fragment_test_tools";
    }

    @Override
    public boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    public void initData() {
        // Each update also sets its own switch from the provider value, so both switches match the
        // stored flags before any tap.
        updateSimulateSection(LGTestToolsManager.getDomainProvider().isCustomDomainEnabled());
        refreshHostState(LGTestToolsManager.getDomainProvider().isSandboxEnabled());
    }

    @Override
    public void initView() {
        clearLocalAccountItem = findViewById("clear_local_account");
        clearLocalDeviceItem = findViewById("clear_local_device_info");
        clearSandboxItem = findViewById("clear_sandbox_info");
        clearRealNameItem = findViewById("clear_real_name_info");
        closeButton = findViewById("close_button");
        simulateSwitch = findViewById("simulateSwitch");
        antiAddictionItem = findViewById("anti_addiction_simulate");
        accountSimulateItem = findViewById("account_simulate");
        hostText = findViewById("hostText");
        hostSegmentControl = findViewById("hostSegControl");
        simulateSection = findViewById("simulate_section");
        domainSwitch = findViewById("domainSwitch");
        domainSwitchLayout = findViewById("domain_switch_layout");

        TestToolsTracker.trackTestToolsShow();
    }

    @Override
    public void initListener() {
        // 清理账号信息
        clearLocalAccountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TestToolsTracker.trackClearLocalAccountClick();
                // The logout runs inside canBack, so it happens only when the dialog calls back on
                // this callback, not on this tap. The return value is left to the default
                // callback.
                showConfirmDialog("清理本地账号?",new DefaultFragmentCallback(){
                    @Override
                    public boolean canBack(BaseFragment fragment) {
                        LGTestToolsManager.getSessionProvider().logout();
                        Logger.e(TAG, "onClick: clearAccountInfo");
                        return super.canBack(fragment);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 清理设备信息
        clearLocalDeviceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TestToolsTracker.trackClearLocalDeviceClick();
                showConfirmDialog("清理本地设备信息?",new DefaultFragmentCallback(){
                    @Override
                    public boolean canBack(BaseFragment fragment) {
                        // Clearing device info calls resetAccount, deferred in the same way as the
                        // account logout.
                        LGTestToolsManager.getSessionProvider().resetAccount();
                        Logger.e(TAG, "onClick: clearLocalDeviceInfo");
                        return super.canBack(fragment);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        clearSandboxItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TestToolsTracker.trackClearAllSandboxClick();
                showConfirmDialog("清理本地沙盒信息?", new DefaultFragmentCallback(){
                    @Override
                    public boolean canBack(BaseFragment fragment) {
                        // initData is re-run after the clear, so the switches, the host text and
                        // the segment show whatever the domain provider now reports.
                        LGTestToolsManager.getSessionProvider().clearSessionAndLogout();
                        TestToolsFragment.this.initData();
                        Logger.e(TAG, "onClick: clearSandboxInfo");
                        return super.canBack(fragment);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        clearRealNameItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unlike the other three clear rows, this one logs no tracker event before the
                // dialog.
                showConfirmDialog("清理测试环境实名信息?", new DefaultFragmentCallback(){
                    @Override
                    public boolean canBack(BaseFragment fragment) {
                        LGTestToolsManager.getRealNameProvider().refresh();
                        Logger.e(TAG, "onClick: clearRealNameInfo");
                        return super.canBack(fragment);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                back();
                Logger.e(TAG, "onClick: closeButton");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The flag is stored first, then updateSimulateSection sets this same switch to the same
        // value. setChecked fires listeners only on a change, so the handler does not recurse.
        simulateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LGTestToolsManager.getDomainProvider().setCustomDomainEnabled(isChecked);
                updateSimulateSection(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // 模拟防沉迷
        antiAddictionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TestToolsTracker.trackAntiaddictionMockClick();

                // A new sub-screen instance is built on every tap and pushed through the base
                // fragment's navigation.
                navigation(AntiAddictionSimulateFragment.newInstance());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 模拟账户
        accountSimulateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TestToolsTracker.trackLoginMockClick();
                navigation(AccountSimulateFragment.newInstance());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 域名切换
        hostSegmentControl.setListener(new HostSegmentListener() {
            @Override
            public void onHostSelected(int index) {
                switch (index) {
                    case 0:
                        TestToolsTracker.trackOnlineClick();
                        LGTestToolsManager.getDomainProvider().setCurrentEnv(LGUris.CurrentDomainEnv.RELEASE);
                        break;
                    case 1:
                        TestToolsTracker.trackSandboxClick();
                        LGTestToolsManager.getDomainProvider().setCurrentEnv(LGUris.CurrentDomainEnv.SANDBOX);
                        break;
                    case 2:
                        TestToolsTracker.trackBoeClick();
                        LGTestToolsManager.getDomainProvider().setCurrentEnv(LGUris.CurrentDomainEnv.BOE);
                        break;
                }
                // The text is read after setCurrentEnv, so it reflects what the provider reports
                // after the change.
                hostText.setText(LGTestToolsManager.getDomainProvider().getCustomDomain());
            }
        });
        // hostSegmentControl所在开关
        domainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // refreshHostState then sets this switch to the value it already holds, which
                // fires no second event.
                LGTestToolsManager.getDomainProvider().setSandboxEnabled(isChecked);
                refreshHostState(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Keeps simulateSwitch and the section's visibility in step: true shows simulateSection and
     * false hides it.
     */
    private void updateSimulateSection(boolean isChecked) {
        simulateSwitch.setChecked(isChecked);
        if (isChecked) {
            simulateSection.setVisibility(View.VISIBLE);
        } else {
            simulateSection.setVisibility(View.GONE);
        }
    }

    // 刷新hostSegmentControl的状态
    private void refreshHostState(boolean isChecked) {
        domainSwitch.setChecked(isChecked);
        // Only the row visibility depends on the flag. The host text and selection below are
        // refreshed either way, so they are current when the row reappears.
        domainSwitchLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        hostText.setText(LGTestToolsManager.getDomainProvider().getCustomDomain());
        // Maps the environment to a segment index: RELEASE gives 0, SANDBOX 1 and BOE 2. Any other
        // value passes -1, which leaves the previous highlight in place.
        switch (LGTestToolsManager.getDomainProvider().getCurrentEnv()) {
            case RELEASE:
                hostSegmentControl.setSelectedIndex(0);
                break;
            case SANDBOX:
                hostSegmentControl.setSelectedIndex(1);
                break;
            case BOE:
                hostSegmentControl.setSelectedIndex(2);
                break;
            default:
                hostSegmentControl.setSelectedIndex(-1);
                break;
        }
    }

    /**
     * Packs the dialog content into a ChannelInfo: the caller's prompt goes in name, and fixed
     * strings go in id, path and url, with dirty set each time. StandardFragmentDialog shows it
     * and hands events to the callback.
     */
    private void showConfirmDialog(String text ,DefaultFragmentCallback callback) {
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setId("请确认");
        channelInfo.setName(text);
        channelInfo.setPath("Cancel");
        channelInfo.setUrl("OK");
        channelInfo.setDirty(true);
        StandardFragmentDialog.showDialog(channelInfo,callback);
    }

    /**
     * Nothing loads here; all state comes from the providers read in initData.
     */
    @Override
    public void loadData() {

    }
}
