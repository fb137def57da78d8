/*
 * Glide request manager whose builder methods return the app's ImageRequest type instead of the
 * base RequestBuilder, so chained calls keep that subclass. Each override delegates to the base
 * implementation and casts the result. The casts hold because the base class creates its builders
 * through as(Class), which here constructs an ImageRequest, and its option setters return this
 * same manager. Request options passing through setRequestOptions are converted to
 * ImageRequestOptions.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.ralrilor.game.pbn.common.imgloader.ImageRequest;
import com.ralrilor.game.pbn.common.imgloader.ImageRequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 图片请求管理类
 */
public class ImageRequestManager extends RequestManager {
    /**
     * Passes all collaborators straight to the base class; this subclass adds no state of its own.
     */
    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> ImageRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Single point where builders are created: the base class's load, asBitmap, asGif, asFile
        // and download paths all route through here, which is what makes the casts below valid.
        return new ImageRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable Object model) {
        // The base goes through asDrawable() and loads the model into that builder, so the result
        // is an ImageRequest<Drawable> made by as(Class) above.
        return (ImageRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public ImageRequest<Bitmap> asBitmap() {
        // The base applies its bitmap decode options to a builder from as(Bitmap.class), so only
        // the static type changes here.
        return (ImageRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest<Drawable>) super.asDrawable();
    }


    @NonNull
    @Override
    public ImageRequest<GifDrawable> asGif() {
        return (ImageRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    public ImageRequest<File> asFile() {
        return (ImageRequest<File>) super.asFile();
    }

    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable String string) {
        return (ImageRequest<Drawable>) super.load(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable URL url) {
        return (ImageRequest<Drawable>) super.load(url);
    }

    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable Uri uri) {
        return (ImageRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable File file) {
        return (ImageRequest<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    public ImageRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (ImageRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (ImageRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable byte[] model) {
        return (ImageRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public ImageRequest<Drawable> load(@Nullable Drawable drawable) {
        return (ImageRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<File> download(@Nullable Object model) {
        // Delegates through downloadOnly(), so the file builder also comes from as(File.class).
        return (ImageRequest<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequest<File> downloadOnly() {
        return (ImageRequest<File>) super.downloadOnly();
    }


    @NonNull
    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The base returns this same manager, so the cast only narrows the static type for
        // chaining.
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Synchronized like the base method; this one merges options into the current defaults,
        // whereas setDefaultRequestOptions below replaces them.
        return (ImageRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (ImageRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // The base class's own setup and setDefaultRequestOptions both route options through here,
        // so the value handed to the base class is an ImageRequestOptions in either branch.
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A plain RequestOptions is copied onto a fresh ImageRequestOptions with apply,
            // keeping its settings while switching to the subtype.
            super.setRequestOptions(new ImageRequestOptions().apply(requestOptions));
        }
    }
}
