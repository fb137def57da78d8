package com.ralrilor.game.pbn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ralrilor.game.pbn.modules.main.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubs.device.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric the way Android does: the manifest's providers and the device's
 * free space, the launcher intent, the main looper and its clock, each frame drawn, and the activity
 * lifecycle: a started activity pauses and stops the one below it; one that finishes is paused,
 * stopped and destroyed, hands its result to the one below, and that one resumes.
 */
public final class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    /** The activity last resumed. */
    public volatile Activity front;
    /** The activity of each class last resumed, also when another activity is on top of it. */
    public final Map<Class<?>, Activity> resumed = new ConcurrentHashMap<>();
    /** This driver's activities, the front one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app started that no activity of its own answers (a chooser, a system page). */
    public final List<Intent> outside = new ArrayList<>();
    private static Application started;
    private Bitmap frame;

    public AppDriver() {
        startDevice();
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
     * As a new process on a device has before the app's code runs: its own event bus, free space on its
     * disks, its manifest's providers and the device's media store. Robolectric starts a new Application for each test but keeps
     * static state, and at a test's end it drops what is left on the main looper: an event the app posts
     * to the main thread just then (a logout's LoginStateEvent) is dropped with it, and EventBus's
     * main-thread poster, still waiting for that message, would never deliver to the main thread again.
     */
    private void startDevice() {
        if (started == app) return;
        started = app;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            for (File dir : new File[] {app.getDataDir(), app.getFilesDir(), app.getCacheDir(), app.getExternalFilesDir(null),
                    app.getExternalCacheDir(), Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
                if (dir != null) ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
            }
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
            ProviderInfo media = new ProviderInfo();
            media.authority = MediaStore.AUTHORITY;
            Robolectric.buildContentProvider(MediaStoreProvider.class).create(media);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity of the manifest's launcher intent. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity of the app over the front one; an intent that none of its activities answers stays in outside. */
    public Activity start(Intent intent) {
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            outside.add(intent);
            return null;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        if (below != null) below.stop();
        return controller.get();
    }

    /** Back, as the device's back key: to a dialog that shows, else to the front activity's back dispatcher. */
    public void back() {
        Dialog dialog = showingDialog();
        if (dialog != null) dialog.onBackPressed();
        else if (front instanceof ComponentActivity) ((ComponentActivity) front).getOnBackPressedDispatcher().onBackPressed();
        else front.onBackPressed();
        runUntil(() -> true, 0);
    }

    /** Ends each activity that finished: paused, stopped, destroyed; the one below gets its result and resumes. */
    private void endFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing() || activity.isDestroyed()) continue;
            boolean top = i == stack.size() - 1;
            if (top) controller.pause();
            controller.stop().destroy();
            stack.remove(i);
            if (!top || stack.isEmpty()) continue;
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode(activity.getIntent()) >= 0) {
                shadowOf(below.get()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            below.restart().resume();
        }
    }

    private static int requestCode(Intent intent) {
        try {
            Object target = ReflectionHelpers.callInstanceMethod(shadowOf(InstrumentationRegistry.getInstrumentation()),
                    "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            return ReflectionHelpers.getField(target, "requestCode");
        } catch (RuntimeException noneMatches) {
            return -1;
        }
    }

    /** Draws the front window, as a display draws each frame. */
    private void drawFrame() {
        if (front == null || front.getWindow() == null) return;
        View root = front.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    /** Runs the main looper, advancing its clock, and starts each activity the app asks for, until done holds. */
    public boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            endFinished();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) start(next);
            drawFrame();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } while (System.currentTimeMillis() < end);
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

    /** Answers the system's permission dialog that the front activity opened (its intent is in outside). */
    public void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
        if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        runUntil(() -> true, 0);
    }

    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The words shown on the screen under root that are drawn over one another, as "word / word", one pair each. */
    public static List<String> overlappingTexts(View root) {
        List<TextView> texts = new ArrayList<>();
        collectTexts(root, texts);
        List<String> overlaps = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            for (int j = i + 1; j < texts.size(); j++) {
                Rect one = new Rect();
                Rect other = new Rect();
                if (texts.get(i).getGlobalVisibleRect(one) && texts.get(j).getGlobalVisibleRect(other) && Rect.intersects(one, other)) {
                    overlaps.add(texts.get(i).getText() + " / " + texts.get(j).getText());
                }
            }
        }
        return overlaps;
    }

    private static void collectTexts(View view, List<TextView> texts) {
        if (!view.isShown() || view.getAlpha() == 0) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Writes the front activity's window, with a dialog that shows over it, to target/screens/NAME.png. */
    public File screenshot(String name) throws Exception {
        View root = front.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Each dialog that shows, in the order they showed, as the window manager shows it: the screen behind
        // dimmed, the dialog's window at its gravity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            WindowManager.LayoutParams at = dialog.getWindow().getAttributes();
            if ((at.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb(Math.round(at.dimAmount * 255), 0, 0, 0));
            View window = dialog.getWindow().getDecorView();
            Rect place = new Rect();
            Gravity.apply(at.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : at.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), at.x, at.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View popupWindow = popup == null || !popup.isShowing() ? null : popup.getContentView().getRootView();
        if (popupWindow != null && ((WindowManager.LayoutParams) popupWindow.getLayoutParams()).token == root.getWindowToken()) {
            // A popup window (a menu, a tip) of the front screen, where it was shown on the screen.
            View window = popupWindow;
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect place = new Rect();
            Gravity.apply(Gravity.getAbsoluteGravity(at.gravity, View.LAYOUT_DIRECTION_LTR), window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), at.x, at.y, place);
            canvas.setMatrix(null);
            canvas.translate(place.left, place.top);
            window.draw(canvas);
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
