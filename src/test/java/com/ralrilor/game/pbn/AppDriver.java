package com.ralrilor.game.pbn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.ralrilor.game.pbn.modules.main.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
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

    /** The app whose start last got an event bus of its own (see ownEventBus). */
    private static Application busOwner;

    public AppDriver() {
        ownEventBus();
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

    /**
     * Robolectric starts a new Application for each test but keeps static state, and at a test's end it drops
     * what is left on the main looper. An event the app posts to the main thread just then (a logout's
     * LoginStateEvent) is dropped with it, and EventBus's main-thread poster, still waiting for that message,
     * never delivers to the main thread again: in the tests after, no screen hears of a login and no sync
     * starts. Each app start gets its own bus, as a new process has.
     */
    private void ownEventBus() {
        if (busOwner == app) return;
        busOwner = app;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        if (dialog != null) dialog.getWindow().getDecorView().draw(canvas);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
        return file;
    }
}
