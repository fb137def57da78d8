package com.ralrilor.game.pbn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import app.core.AppContextHolder;
import app.core.BoxStoreProvider;
import app.core.ColoringPaths;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ralrilor.game.pbn.modules.fillcolor.utils.DownloadDrawingVideo;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.user.UserManager;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubs.device.MediaStoreProvider;
import stubs.device.VideoEncoderCodec;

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
        // As a display does: a frame each 16 ms of the clock, so an animation takes its time and what the
        // app starts meanwhile (an activity over the launcher) comes first.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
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

    /**
     * As a new process on a device has before the app's code runs: its own event bus and file
     * providers' roots, free space on its disks, its manifest's providers, and the device's media
     * store, video encoder and share chooser. Robolectric starts a new Application for each test but
     * keeps static state, and at a test's end it drops what is left on the main looper: an event the
     * app posts to the main thread just then (a logout's LoginStateEvent) is dropped with it, and
     * EventBus's main-thread poster, still waiting for that message, would never deliver to the main
     * thread again.
     */
    private void startDevice() {
        if (started == app) return;
        started = app;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // The app's own statics that hold the folders of the test that first used them: the application
            // context that tells the app's data from shared storage, and the finished videos' folder.
            AppContextHolder.context = app;
            ReflectionHelpers.setField(ReflectionHelpers.getStaticField(DownloadDrawingVideo.class, "downloadParentFilePath$delegate"),
                    "_value", ColoringPaths.INSTANCE.getWallpaperDirectory());
            // The app's ObjectBox store stays open from the first test: it starts empty, as a new device's data does,
            // and the user is read from it again.
            BoxStoreProvider.INSTANCE.getBoxStore().removeAllObjects();
            UserManager.INSTANCE.loadCurrentUser();
            // FileProvider keeps each authority's roots, the app's folders of the test that first used it.
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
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
            // Its shared storage is mounted, as a phone's is.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ProviderInfo media = new ProviderInfo();
            media.authority = MediaStore.AUTHORITY;
            Robolectric.buildContentProvider(MediaStoreProvider.class).create(media);
            ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, VideoEncoderCodec.config());
            // Its H.264 decoder, as a player finds it in the codec list: Robolectric's codec hands each frame on to the screen.
            String decoder = "c2.device.avc.decoder";
            MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
            MediaCodecInfo.CodecProfileLevel high = new MediaCodecInfo.CodecProfileLevel();
            high.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
            high.level = MediaCodecInfo.CodecProfileLevel.AVCLevel52;
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(decoder)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                            .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {high})
                            .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
            ShadowMediaCodec.addDecoder(decoder, new ShadowMediaCodec.CodecConfig(1280 * 720 * 3 / 2, 1280 * 720 * 3 / 2, (in, out) -> out.put(in)));
            ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
            IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
            choose.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choose);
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
            if (!component.getPackageName().equals(app.getPackageName())) throw new ClassNotFoundException("another app's");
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

    /** Back, as the device's back key: to a dialog that shows over the front activity, else to its back dispatcher. */
    public void back() {
        Dialog dialog = dialogOnFront();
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
            // Robolectric hands the started intents back last first; they start in the app's order (startActivities: the last on top).
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
            for (Intent next : started) start(next);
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
        runUntil(() -> dialogOnFront() != null || front instanceof MainActivity, 20_000);
        Dialog protocol = dialogOnFront();
        if (protocol != null && protocol.findViewById(R.id.tv_continue) != null) {
            protocol.findViewById(R.id.tv_continue).performClick();
        }
    }

    /** As startMain, then closes today's recommended picture, as a user does before going on. */
    public MainActivity openMain() {
        MainActivity main = startMain();
        closeTodaysRecommendation();
        return main;
    }

    /**
     * Closes today's picture that the home tab recommends once a day, when it shows: it comes when
     * today's picture arrives, which may be after other dialogs.
     */
    public void closeTodaysRecommendation() {
        if (runUntil(() -> dialogOnFront() != null && dialogOnFront().findViewById(R.id.drv_daily) != null, 10_000)) {
            dialogOnFront().findViewById(R.id.iv_close).performClick();
            runUntil(() -> true, 0);
        }
    }

    /**
     * Starts the app from its launcher, agrees to the protocol and returns the main screen once the
     * game SDK it starts is ready: its debug-mode tip holds the SDK's init until OK is tapped.
     */
    public MainActivity startMain() {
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

    /** A view by id in a window of the front activity: its own, a dialog's or a view floating over it. */
    public View viewInWindows(int id) {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            View view = activityOf(window.getContext()) == front ? window.findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** The windows a screenshot draws: the front activity's own first, then its shown others in the order they were added. */
    private List<View> windowsOnFront() {
        View root = front.getWindow().getDecorView().getRootView();
        List<View> drawn = new ArrayList<>();
        for (View window : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (window == root) drawn.add(0, window);
            else if (activityOf(window.getContext()) == front && window.getVisibility() == View.VISIBLE) drawn.add(window);
        }
        return drawn;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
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

    /** The system's live wallpaper chooser that the app opened (its intent is in outside), or null. */
    public Intent liveWallpaperChooser() {
        for (Intent intent : outside) if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(intent.getAction())) return intent;
        return null;
    }

    /**
     * Answers the live wallpaper chooser as a user who sets it: the wallpaper service it names becomes the
     * live wallpaper and is created, and its engine gets the screen's surface and shows, as the system does.
     */
    public WallpaperService.Engine setLiveWallpaper() throws Exception {
        ComponentName component = liveWallpaperChooser().getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // The chooser, a system app, holds the permission to set it.
        String setComponent = "android.permission.SET_WALLPAPER_COMPONENT";
        shadowOf(app).grantPermissions(setComponent);
        ReflectionHelpers.callInstanceMethod(WallpaperManager.getInstance(app), "setWallpaperComponent",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, component));
        shadowOf(app).denyPermissions(setComponent);
        WallpaperService service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(WallpaperService.class)).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        ReflectionHelpers.<Rect>getField(holder, "mSurfaceFrame").set(0, 0, screen.widthPixels, screen.heightPixels);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, screen.widthPixels, screen.heightPixels);
        engine.onVisibilityChanged(true);
        return engine;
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

    /**
     * Writes what the screen shows to target/screens/NAME.png once its windows are laid out: the front
     * activity's own window beneath, then its other windows in the order they were added (dialogs, views
     * floating over it), each where its gravity and offset put it, as the window manager shows it, with
     * the dim a dialog casts behind it.
     */
    public File screenshot(String name) throws Exception {
        runUntil(() -> windowsOnFront().stream().allMatch(window -> window.getWidth() > 0 && !window.isLayoutRequested()), 5_000);
        View root = front.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect screen = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        for (View window : windowsOnFront()) {
            WindowManager.LayoutParams at = params.get(windows.indexOf(window));
            if ((at.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb(Math.round(at.dimAmount * 255), 0, 0, 0));
            Rect place = new Rect();
            Gravity.apply(at.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : Gravity.getAbsoluteGravity(at.gravity, View.LAYOUT_DIRECTION_LTR), window.getWidth(), window.getHeight(), screen, at.x, at.y, place);
            canvas.save();
            if (window != root) canvas.translate(place.left, place.top);
            canvas.saveLayerAlpha(null, Math.round(at.alpha * 255));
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
}
