package com.ralrilor.game.pbn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric the way Android does: the manifest's launcher intent, the main
 * looper and its clock, and each activity that the app starts, which it brings to the front.
 */
public final class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    /** The activity last resumed. */
    public volatile Activity front;
    /** The activity of each class last resumed, also when another activity is on top of it. */
    public final Map<Class<?>, Activity> resumed = new ConcurrentHashMap<>();
    /** Each activity started, in order: the one beneath comes back when the front one finishes. */
    private final List<Activity> started = new CopyOnWriteArrayList<>();

    public AppDriver() {
        // Robolectric's MediaPlayer decodes no file: each one plays a portrait picture for a second, then completes.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo();
        ShadowMediaPlayer.setMediaInfoProvider(source -> media);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 720);
            ReflectionHelpers.setField(shadow, "videoHeight", 1280);
        });
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) {
                if (front != activity) System.out.println("front: " + activity.getClass().getName());
                front = activity;
                resumed.put(activity.getClass(), activity);
            }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /** Starts the activity of the manifest's launcher intent. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity start(Intent intent) {
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            started.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, advancing its clock, and starts each activity the app asks for, until done holds. */
    public boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // What the app asked for happens before the looper runs on, as Android starts an activity at once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) start(next);
            if (front != null && front.isFinishing()) resumeBeneath();
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** As on Android, the activity beneath the front one that finished comes to the front (Robolectric left it resumed). */
    private void resumeBeneath() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i);
            if (activity != front && !activity.isFinishing() && !activity.isDestroyed()) {
                System.out.println("front: " + activity.getClass().getName());
                front = activity;
                resumed.put(activity.getClass(), activity);
                return;
            }
        }
    }

    /** Agrees to the protocol dialog if it shows before the main screen. */
    public void agreeToProtocol() {
        runUntil(() -> dialogOnFront() != null || front instanceof MainActivity, 20_000);
        Dialog protocol = dialogOnFront();
        if (protocol != null && protocol.findViewById(R.id.tv_continue) != null) {
            protocol.findViewById(R.id.tv_continue).performClick();
        }
    }

    /**
     * Starts the app from its launcher, agrees to the protocol and returns the main screen once the
     * game SDK it starts is ready: its debug-mode tip holds the SDK's init until OK is tapped.
     */
    public MainActivity openMain() {
        launch();
        agreeToProtocol();
        if (!runUntilFront(MainActivity.class, 20_000)) throw new AssertionError("the main screen did not open");
        runUntil(() -> LGSDKCore.isSdkInitSuccess() || debugTipOk() != null, 20_000);
        if (debugTipOk() != null) {
            debugTipOk().performClick();
            runUntil(LGSDKCore::isSdkInitSuccess, 20_000);
        }
        return (MainActivity) front;
    }

    /** OK on the game SDK's debug-mode tip (EnvTipInit) when it shows over the front activity. */
    public View debugTipOk() {
        Fragment tip = front instanceof FragmentActivity
                ? ((FragmentActivity) front).getSupportFragmentManager().findFragmentByTag(StandardFragmentDialog.class.getName()) : null;
        View content = tip instanceof DialogFragment && ((DialogFragment) tip).getDialog() != null
                ? ((DialogFragment) tip).getDialog().getWindow().getDecorView() : null;
        ArrayList<View> ok = new ArrayList<>();
        if (content != null) content.findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        return ok.isEmpty() ? null : ok.get(0);
    }

    public boolean runUntilFront(Class<? extends Activity> type, long millis) {
        return runUntil(() -> type.isInstance(front) && !front.isFinishing(), millis);
    }

    /** The dialog showing over the front activity, which a user can tap (none while another activity covers its own). */
    public Dialog dialogOnFront() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && activityOf(shown.get(i).getContext()) == front) return shown.get(i);
        }
        return null;
    }

    /** A view by id in a window floating over the front activity (a float view, a dialog or its own). */
    public View viewInWindows(int id) {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            View view = activityOf(window.getContext()) == front ? window.findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Writes what the screen shows to target/screens/NAME.png: the windows of the front activity in
     * the order they were added (its own, its dialogs, views floating over it), each where its
     * gravity and offset put it, with the dim a dialog casts behind itself.
     */
    public File screenshot(String name) throws Exception {
        View root = front.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect screen = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            WindowManager.LayoutParams at = params.get(i);
            if (window != root && (activityOf(window.getContext()) != front || window.getVisibility() != View.VISIBLE)) continue;
            if ((at.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (at.dimAmount * 255), 0, 0, 0));
            Rect place = new Rect();
            Gravity.apply(at.gravity == 0 ? Gravity.TOP | Gravity.START : at.gravity, window.getWidth(), window.getHeight(), screen, at.x, at.y, place);
            canvas.save();
            canvas.translate(window == root ? 0 : place.left, window == root ? 0 : place.top);
            canvas.saveLayerAlpha(null, (int) (at.alpha * 255));
            window.draw(canvas);
            canvas.restore();
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
        return file;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }
}
