package com.ralrilor.game.pbn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralrilor.game.pbn.modules.main.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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

    public AppDriver() {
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
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, advancing its clock, and starts each activity the app asks for, until done holds. */
    public boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) start(next);
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Agrees to the protocol dialog if it shows before the main screen. */
    public void agreeToProtocol() {
        runUntil(() -> showingDialog() != null || front instanceof MainActivity, 20_000);
        Dialog protocol = showingDialog();
        if (protocol != null && protocol.findViewById(R.id.tv_continue) != null) {
            protocol.findViewById(R.id.tv_continue).performClick();
        }
    }

    /** Starts the app from its launcher, agrees to the protocol and returns the main screen. */
    public MainActivity openMain() {
        launch();
        agreeToProtocol();
        if (!runUntilFront(MainActivity.class, 20_000)) throw new AssertionError("the main screen did not open");
        return (MainActivity) front;
    }

    public boolean runUntilFront(Class<? extends Activity> type, long millis) {
        return runUntil(() -> type.isInstance(front) && !front.isFinishing(), millis);
    }

    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Writes the front activity's window, with a dialog that shows over it, to target/screens/NAME.png. */
    public File screenshot(String name) throws Exception {
        View root = front.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            // Where the window manager puts the dialog's window: by its gravity and offsets, over a dimmed screen.
            WindowManager.LayoutParams at = dialog.getWindow().getAttributes();
            View decor = dialog.getWindow().getDecorView();
            if ((at.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Math.round(at.dimAmount * 255) << 24);
            Rect frame = new Rect();
            Gravity.apply(at.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : at.gravity, decor.getWidth(), decor.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), at.x, at.y, frame);
            canvas.translate(frame.left, frame.top);
            decor.draw(canvas);
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
        return file;
    }
}
