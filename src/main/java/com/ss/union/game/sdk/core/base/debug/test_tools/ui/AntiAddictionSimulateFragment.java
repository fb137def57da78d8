/*
 * Lets a tester flip three mocked account flags, shown as real-name, adult and can-play switches,
 * that live in the account provider from LGTestToolsManager; the views only mirror that provider.
 * refreshState reads the provider into the switches, and the listeners write each change straight
 * back. Visibility forms a chain: the adult row appears only while real-name is on, and the
 * can-play row is hidden whenever real-name is off or adult is on.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;

public class AntiAddictionSimulateFragment extends BaseFragment<Object, Object> {

    private ImageView backButton;
    private Switch realNameSwitch;
    private Switch adultSwitch;
    private Switch canPlaySwitch;
    private ViewGroup realNameItem;
    private ViewGroup adultItem;
    private ViewGroup canPlayItem;

    /**
     * The Bundle is empty, and initArgument accepts any bundle by returning true, so the screen
     * needs no arguments.
     */
    public static AntiAddictionSimulateFragment newInstance() {
        AntiAddictionSimulateFragment fragment = new AntiAddictionSimulateFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getLayoutId() {
        return "lg_fragment_anti_addiction_simulate";
    }

    @Override
    public boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    public void initData() {
        refreshState();
    }

    /**
     * Builds the view from three provider reads: isChecked drives real-name, isEnabled drives
     * adult, isReady drives can-play. Example: real-name true and adult false shows both lower
     * rows, with can-play mirroring isReady. Real-name false hides both rows and leaves their
     * switches as they were.
     */
    private void refreshState() {
        boolean isRealName = LGTestToolsManager.getAccountProvider().isChecked();
        boolean isAdult = LGTestToolsManager.getAccountProvider().isEnabled();
        boolean canPlay = LGTestToolsManager.getAccountProvider().isReady();
        if (isRealName) {
            adultItem.setVisibility(View.VISIBLE);
            adultSwitch.setChecked(isAdult);
            if (isAdult) {
                canPlayItem.setVisibility(View.GONE);
            } else {
                canPlayItem.setVisibility(View.VISIBLE);
                canPlaySwitch.setChecked(canPlay);
            }
        } else {
            adultItem.setVisibility(View.GONE);
            canPlayItem.setVisibility(View.GONE);
        }
        // Switch.setChecked fires an attached OnCheckedChangeListener when the value changes, so
        // if the listeners are already set, this refresh also writes values back to the provider.
        realNameSwitch.setChecked(isRealName);
    }

    @Override
    public void initView() {
        backButton = findViewById("anti_addiction_simulate_back");
        realNameSwitch = findViewById("is_real_name_switch");
        adultSwitch = findViewById("is_adult_switch");
        canPlaySwitch = findViewById("can_play_switch");
        realNameItem = findViewById("whether_real_name_item");
        adultItem = findViewById("whether_adult_item");
        canPlayItem = findViewById("whether_can_play_item");
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The value is stored through setExpanded. Turning real-name off also clears the adult and
        // can-play flags in the provider, so neither keeps a value without real-name.
        realNameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LGTestToolsManager.getAccountProvider().setExpanded(isChecked);
                if (isChecked) {
                    adultItem.setVisibility(View.VISIBLE);
                    canPlayItem.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking adultSwitch fires its listener, which makes canPlayItem visible
                    // again. Hiding both rows only after these two calls keeps the section
                    // collapsed, so this order must stay.
                    adultSwitch.setChecked(false);
                    canPlaySwitch.setChecked(false);
                    adultItem.setVisibility(View.GONE);
                    canPlayItem.setVisibility(View.GONE);
                    LGTestToolsManager.getAccountProvider().setChecked(false);
                    LGTestToolsManager.getAccountProvider().setEnabled(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Adult on clears, hides and resets can-play. Adult off only reveals the can-play row and
        // keeps whatever value that switch already holds.
        adultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LGTestToolsManager.getAccountProvider().setChecked(isChecked);
                if (isChecked) {
                    // If can-play was on, this fires its listener, which already calls
                    // setEnabled(false). The explicit call below still covers the case where the
                    // switch was already off and no event fires.
                    canPlaySwitch.setChecked(false);
                    canPlayItem.setVisibility(View.GONE);
                    LGTestToolsManager.getAccountProvider().setEnabled(false);
                } else {
                    canPlayItem.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        canPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener only stores the flag. The real-name and adult listeners own the
                // visibility of its row.
                LGTestToolsManager.getAccountProvider().setEnabled(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

    }

    @Override
    public void loadData() {

    }
}
