package support;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;

/**
 * A spinner over the top activity while an SDK request runs: shown on start, removed when the
 * request succeeds or fails. Requests may come from any thread.
 */
public class LoadingHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static View loadingView;

    public static void onRequestStart() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityLifecycleHelper.getTopActivity();
                if (activity == null || loadingView != null) {
                    return;
                }
                FrameLayout layout = new FrameLayout(activity);
                layout.setClickable(true);
                layout.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                ((ViewGroup) activity.getWindow().getDecorView()).addView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadingView = layout;
            }
        });
    }

    public static void onRequestSuccess() {
        hide();
    }

    public static void onRequestFail() {
        hide();
    }

    private static void hide() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
                loadingView = null;
            }
        });
    }
}
