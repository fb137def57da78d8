package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static pass-throughs to Glide for the singleton, the photo cache directories, test-only init and
 * teardown, and request managers bound to an Activity, Fragment, Context, View or
 * FragmentActivity. Each with… method casts Glide's RequestManager to ImageRequestManager. They
 * therefore depend on Glide being set up to create that type; any other type makes the cast throw
 * ClassCastException.
 */
public final class GlideUtils {

    /**
     * Private constructor: the class is only a holder of static methods.
     */
    private GlideUtils() {
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void enableHardwareBitmaps() {
        Glide.enableHardwareBitmaps();
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Null when Glide cannot obtain a cache directory, as the @Nullable return marks.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getNamedPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlideInstance(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Releases the Glide singleton, so the next getGlide or with… call builds a fresh one.
        Glide.tearDown();
    }

    @NonNull
    public static ImageRequestManager withActivity(@NonNull Activity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    @Deprecated
    @NonNull
    public static ImageRequestManager withFragment(@NonNull Fragment fragment) {
        // Takes the platform android.app.Fragment; withSupportFragment covers the androidx
        // Fragment.
        return (ImageRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static ImageRequestManager withContext(@NonNull Context context) {
        // An application Context gives a manager tied to the app's lifetime rather than to a
        // screen.
        return (ImageRequestManager) Glide.with(context);
    }

    @NonNull
    public static ImageRequestManager withView(@NonNull View view) {
        // Glide resolves the View's owning fragment or activity to choose the lifecycle.
        return (ImageRequestManager) Glide.with(view);
    }

    @NonNull
    public static ImageRequestManager withSupportFragment(
            @NonNull androidx.fragment.app.Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static ImageRequestManager withFragmentActivity(
            @NonNull FragmentActivity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

}
