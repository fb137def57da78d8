/*
 * Runs a keep-alive job while the service's work is started. startWork registers one worker with
 * the shared KeepWorkHelper, repeating with an interval argument of 1, and then starts periodic
 * work. On each run the worker asks NotificationScheduler to start its keep-alive service.
 * onCreate and onDestroy only defer to AbsWorkService, and the kill and stop hooks do nothing
 * here.
 */
package com.ralrilor.game.pbn.service;

import com.ralrilor.game.pbn.common.keepalive.KeepWorkHelper;
import com.ralrilor.game.pbn.common.keepalive.callback.KeepWorker;
import com.ralrilor.game.pbn.common.keepalive.service.AbsWorkService;

import app.core.NotificationScheduler;

public class WorkService extends AbsWorkService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 服务被终止后的善后工作
     */
    @Override
    public void onServiceKilled() {
    }


    /**
     * 执行工作任务
     */
    @Override
    public void startWork() {
        KeepWorkHelper.getInstance().addPeriodWork(1, new KeepWorker() {
            @Override
            public void onWork() {
                // Any exception from the scheduler call is caught and dropped, so a failed run
                // does not propagate out of onWork.
                try {
                    NotificationScheduler.INSTANCE.startKeepAliveService();
                } catch (Exception e) {

                }
            }
        });
        KeepWorkHelper.getInstance().startPeriodWork();
    }

    /**
     * 停止工作任务
     */
    @Override
    public void stopWork() {

    }
}
