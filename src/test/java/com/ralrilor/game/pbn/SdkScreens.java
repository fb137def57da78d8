package com.ralrilor.game.pbn;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.age_tips.IAgeTipsCallBack;
import com.ss.union.game.sdk.core.gm_package.ui.GMPackageActivationCodeFragment;

/**
 * The start command's walks to the game SDK's screens over the main screen (README, "Screens"):
 * the float ball and its page, the behaviour check's float view and the pages it opens. Each
 * taps as a user does and writes a PNG of each screen it reaches.
 */
final class SdkScreens {
    private SdkScreens() {
    }

    /** Walks to the screen named and returns true, or returns false for a screen that isn't the SDK's. */
    static boolean walk(AppDriver driver, MainActivity main, String screen) throws Exception {
        switch (screen) {
            case "float-ball": case "float-ball-page": case "float-ball-delete":
                floatBall(driver, screen);
                return true;
            case "behaviour-check": case "behaviour-check-list": case "behaviour-check-params": case "behaviour-check-log":
                behaviourCheck(driver, screen);
                return true;
            case "error-codes":
                errorCodes(driver);
                return true;
            case "sdk-version": case "test-tools": case "automatic-detection": case "real-name": case "punish": case "age-tips":
            case "gm-activation":
                byTheSdksApi(driver, screen);
                return true;
            default:
                return false;
        }
    }

    /** The SDK's pages that a game opens through the SDK's API (this app never calls them): opened as the game would. */
    private static void byTheSdksApi(AppDriver driver, String screen) throws Exception {
        driver.runUntil(LGSDKCore::isSdkInitSuccess, 20_000);
        switch (screen) {
            case "sdk-version": LGSDKCore.getDebugService().showSdkVersion(); break;
            case "test-tools": LGSDKCore.getDebugService().showTestTools(); break;
            case "automatic-detection": LGSDKCore.getDebugService().showAutomaticDetection(); break;
            case "real-name": LGSDKCore.getRealNameManager().realNameAuth(driver.front); break;
            case "punish": LGSDKCore.getGPService().requestPunishmentInfoWithRoleId("9001"); break;
            case "age-tips": LGSDKCore.getAgeAppropriateTips().openAgeTip(new IAgeTipsCallBack() {
                @Override public void onShow() { }
                @Override public void onClose() { }
            }); break;
            default: GMPackageActivationCodeFragment.showFragment(() -> { }); break;
        }
        driver.runUntil(() -> false, 3_000);
        driver.screenshot(screen);
    }

    private static View view(AppDriver driver, String id) {
        return driver.viewInWindows(ResourceUtils.getId(id));
    }

    private static void tap(AppDriver driver, String id) {
        driver.runUntil(() -> view(driver, id) != null && view(driver, id).isShown(), 10_000);
        view(driver, id).performClick();
        driver.runUntil(() -> false, 1_500);
    }

    /** The ball, tucked at the edge: a tap brings it out, the next opens its page; a drag shows where to drop it to hide it. */
    private static void floatBall(AppDriver driver, String screen) throws Exception {
        driver.runUntil(() -> view(driver, "lg_iv_ball") != null, 10_000);
        view(driver, "lg_iv_ball").performClick();
        driver.runUntil(() -> false, 300); // it tucks itself away again 3 s after
        driver.screenshot("float-ball");
        if (screen.equals("float-ball-page")) {
            view(driver, "lg_iv_ball").performClick();
            driver.runUntil(() -> false, 1_500);
            driver.screenshot("float-ball-page");
        } else if (screen.equals("float-ball-delete")) {
            View ball = view(driver, "lg_iv_ball").getRootView();
            long down = SystemClock.uptimeMillis();
            ball.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
            for (int y = 60; y <= 600; y += 60) {
                ball.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 20, y, 0));
            }
            driver.runUntil(() -> false, 500);
            driver.screenshot("float-ball-delete");
        }
    }

    /** The behaviour check's float view over the main screen; Details opens its log and the SDK's parameters. */
    private static void behaviourCheck(AppDriver driver, String screen) throws Exception {
        driver.runUntil(() -> view(driver, "lg_behaviour_check_view_show_detail") != null, 10_000);
        driver.screenshot("behaviour-check");
        if (screen.equals("behaviour-check")) return;
        tap(driver, "lg_behaviour_check_view_show_detail");
        driver.screenshot("behaviour-check-list");
        if (screen.equals("behaviour-check-log")) {
            openFirstChild(driver, "lg_bc_log_list_view");
            driver.screenshot("behaviour-check-log");
        } else if (screen.equals("behaviour-check-params")) {
            tap(driver, "lg_bc_tab_params");
            driver.screenshot("behaviour-check-params");
        }
    }

    /** The behaviour check's Error codes: the error codes met so far (an entry opens its detail). */
    private static void errorCodes(AppDriver driver) throws Exception {
        tap(driver, "lg_float_view_error_code");
        driver.screenshot("error-codes");
    }

    /** Taps the first entry under the list's first group. */
    private static void openFirstChild(AppDriver driver, String listId) {
        ExpandableListView list = (ExpandableListView) view(driver, listId);
        if (list.getExpandableListAdapter() == null || list.getExpandableListAdapter().getGroupCount() == 0) return;
        if (!list.isGroupExpanded(0)) list.expandGroup(0);
        driver.runUntil(() -> false, 500);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row != null) row.performClick();
        driver.runUntil(() -> false, 1_500);
    }
}
