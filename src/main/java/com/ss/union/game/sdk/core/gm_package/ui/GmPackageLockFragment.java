/*
 * Shows a lock screen whose one action ends the app. onBackPressed returns true, and the button is
 * the only listener set. Pressing it calls killAllProcesses, which kills each other process
 * reported by ActivityManager, then the current process, and then calls System.exit.
 */
package com.ss.union.game.sdk.core.gm_package.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;

import java.util.List;

public class GmPackageLockFragment extends BaseFragment {
    private TextView lockButton;

    public static void showLockFragment() {
        new DialogPresenter(newInstance()).show();
    }

    public static GmPackageLockFragment newInstance() {
        return new GmPackageLockFragment();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Each step runs in order. The other processes are killed first, while this process can still
     * run the loop, and then the current process is killed.
     */
    private void killAllProcesses() {
        // Any exception here, such as a null activity or a null process list, is swallowed, so the
        // kill of the current process below still runs.
        try {
            ActivityManager manager = (ActivityManager) getActivity()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes
                    = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo it: processes) {
                // The current pid is skipped here so the loop can finish before this process
                // itself is killed.
                if (it.pid!=android.os.Process.myPid())
                    android.os.Process.killProcess(it.pid);
            }
        } catch (Exception ignore) {
        }
        //杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());
        //结束dalvik虚拟机的进程
        System.exit(0);

    }

    @Override
    public void initListener() {
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                killAllProcesses();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public String getLayoutId() {
        return "lg_gm_package_lock_fragment";
    }

    @Override
    public boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        lockButton = (TextView) findViewById("gm_package_lock_btn");
    }
}
