/*
 * Opens URLs on Android, either through a chooser for any app that handles ACTION_VIEW or, for
 * Facebook and Twitter links, first in the installed native app with a rewritten deep link,
 * falling back to the chooser path when the app is absent or fails to start. It also checks
 * whether a string is an app scheme, an http(s) URL or a web URL. Exceptions while starting
 * activities are recorded to Firebase Crashlytics instead of being thrown.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UrlOpener {

    private static String facebookUrl(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
                url = "fb://facewebmodal/f?href=" + url;
            }
            return url;
        } catch (PackageManager.NameNotFoundException unused) {
            return url;
        }
    }

    private static String twitterUrl(String url) {
        List<String> pathSegments = Uri.parse(url).getPathSegments();
        if (pathSegments.size() != 3) {
            return url;
        }
        if (!"status".equals(pathSegments.get(1))) {
            return url;
        }
        return "twitter://status?id=" + pathSegments.get(2);
    }

    public static boolean isAppScheme(String url) {
        // A case-sensitive prefix check, so "TEL:" does not match, and a null url throws.
        return url.startsWith("mailto:") || url.startsWith("sinaweibo://") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("weixin://") || url.startsWith("alipay://") || url.startsWith("intent://") || url.startsWith("market://") || url.startsWith("smsto:");
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.matches("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://).*$");
    }

    public static boolean isWebUrl(String url) {
        // Uses Android's WEB_URL pattern, which also accepts host-only text without a scheme.
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public static void openInBrowser(Context context, String url) {
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Nothing starts when no activity can handle the URL; the chooser gets an empty title.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(intent, ""));
            }
        } catch (Exception e) {
            // Any exception, including one from a null context, is reported and swallowed.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void openWithFacebookOrBrowser(@Nullable Context context, @NotNull String url) {
        // With a null context tryOpenInFacebook returns false, so openInBrowser runs and records
        // the resulting exception.
        if (!tryOpenInFacebook(context, url)) {
            openInBrowser(context, url);
        }
    }

    public static void openWithTwitterOrBrowser(@Nullable Context context, @NotNull String url) {
        if (!tryOpenInTwitter(context, url)) {
            openInBrowser(context, url);
        }
    }

    private static boolean tryOpenInFacebook(@Nullable Context context, @NotNull String url) {
        if (context == null) {
            return false;
        }
        // The intent has no chooser, so the system routes the rewritten link to whichever app
        // claims it.
        if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.facebook.katana")) {
            try {
                final String facebookUrl = facebookUrl(context, url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(facebookUrl));
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // A failed start falls through to false, so the caller opens the URL through the
                // chooser instead.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return false;
    }

    public static boolean tryOpenInTwitter(@Nullable Context context, @NotNull String url) {
        if (context == null) {
            return false;
        }
        // The same flow as tryOpenInFacebook, with the Twitter package and the status-link
        // rewrite.
        if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.twitter.android")) {
            try {
                final String twitterUrl = twitterUrl(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(twitterUrl));
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // A failed start falls through to false, which sends openWithTwitterOrBrowser to
                // openInBrowser.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return false;
    }
}
