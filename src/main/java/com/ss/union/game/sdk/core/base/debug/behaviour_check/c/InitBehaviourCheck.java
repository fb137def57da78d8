/*
 * Checks SDK initialization for the behaviour log. A mismatch between the app log scheme from
 * AppIdManager and the one in the app config is logged as an APPLOG error. The detection report is
 * then requested, and each error of a failed init item is logged, converted and signalled to the
 * caller.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.c;

import android.os.Handler;
import android.os.Message;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.BehaviorLogManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.List;

import app.core.BehaviourLogArgs;
import app.core.DetectionItem;
import app.core.DetectionReport;
import app.core.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class InitBehaviourCheck {
    public static void check(final Handler.Callback callback) {
        // The detection step below runs whether or not the schemes match.
        if (!AppIdManager.appLogScheme().equals(ConfigManager.AppConfig.appLogSchema())) {
            BehaviorLogManager.getInstance().logErrorWithoutMessage(BehaviourType.APPLOG, BehaviourLogArgs.build("static", "深度转化", "2", ""));
        }
        reportDetection(callback);
    }

    private static void reportDetection(final Handler.Callback callback) {
        // The result arrives asynchronously. callback runs only from onSuccess, and a failed report
        // is ignored.
        LGDetectionManager.getDetectionApi().generateDetectionReport(new ResultCallback<DetectionReport>() {
            // Returns the detection item named "init", or null if the report has none.
            private DetectionItem findInitItem(DetectionReport report) {
                List<DetectionItem> list;
                // A null report, a null item list and an empty list all yield null. Otherwise the
                // first item named exactly init wins, and any later duplicates are ignored.
                if (report == null || (list = report.items) == null || list.isEmpty()) {
                    return null;
                }
                for (DetectionItem item : report.items) {
                    if (item.name.equals("init")) {
                        return item;
                    }
                }
                return null;
            }

            @Override
            public void onError(int i, String str) {
            }

            @Override
            public void onSuccess(DetectionReport report) {
                DetectionItem initItem = findInitItem(report);
                // Only a FAIL state goes on. A missing init item or any other state produces no
                // log and no callback.
                if (initItem == null || initItem.getState() != LGDetectionConstant.DetectionState.FAIL) {
                    return;
                }
                List<String> errors = initItem.getErrors();
                if (errors != null) {
                    // Each error string is read as a JSON object. A missing code becomes 0 and
                    // missing text fields become empty strings. For example, two valid entries
                    // give two logs, two conversions and two callback calls.
                    for (String errorJson : errors) {
                        try {
                            JSONObject jsonObject = new JSONObject(errorJson);
                            int code = jsonObject.optInt("code");
                            String doc = jsonObject.optString("doc");
                            String guide = jsonObject.optString("guide");
                            String error = jsonObject.optString("error");
                            BehaviorLogManager.getInstance().logErrorWithoutMessage(BehaviourType.INIT, BehaviourLogArgs.buildDetailed("param", "初始化", String.valueOf(code), error, guide, doc));
                            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("01", String.valueOf(code), error));
                            // callback runs once per parsed error, after logging and conversion,
                            // with a Message from Message.obtain.
                            callback.handleMessage(Message.obtain());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
