/*
 * Hosts a login flow in its own activity so results can flow back to ReenterLoginHelper. start()
 * launches it with an action type and no transition animation. For action type 10000, onCreate
 * starts ReenterLoginHelper. Results from onActivityResult or onNewIntent reach
 * ReenterLoginHelper.onActivityResult only for that same type.
 */
package com.ralrilor.authorize.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core.ReenterLoginHelper;

/**
 * description : 重入Activity
 */
public class _ReenterActivity extends AppCompatActivity {

    public static final String ACTION_TYPE_KEY = "ACTION_TYPE";

    public static final int REQUEST_CODE = 800;

    private int actionType;

    private void dispatchResult(int requestCode, int resultCode, Intent data) {
        // Any other action type, including the default 0, drops the result.
        if (actionType == 10000) {
            ReenterLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


    public static void start(Context context, int action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, _ReenterActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so an
        // Application context gets it here.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ACTION_TYPE_KEY, action);
        context.startActivity(intent);
        if (context instanceof Activity) {
            //去除过渡动画
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        //去除过渡动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        new StringBuilder().append("onActivityResult: ").append(data);
        dispatchResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling runs first, then the helper is told.
        ReenterLoginHelper.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Without the extra, actionType stays 0 and nothing is started.
        if (getIntent().hasExtra(ACTION_TYPE_KEY)) {
            actionType = getIntent().getIntExtra(ACTION_TYPE_KEY, 0);
        }
        if (actionType == 10000) {
            ReenterLoginHelper.start(this);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new StringBuilder().append("onNewIntent:   ").append(intent);
        // A new intent is handled as a successful result for REQUEST_CODE 800.
        dispatchResult(REQUEST_CODE, Activity.RESULT_OK, intent);
    }
}
