/*
 * Hands Glide's app-level hooks to a single MyGlideModule instance, so options, component
 * registration and the manifest-parsing choice all come from it. No modules are excluded, and
 * request managers are built by ImageRequestManager's constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.ralrilor.game.pbn.common.imgloader.MyGlideModule;

import java.util.Collections;
import java.util.Set;

import app.core.ImageRequestManager;

/**
 * What Glide's annotation processor makes from the app's @GlideModule: Glide finds it by this name,
 * applies MyGlideModule, and hands out ImageRequestManager, which GlideUtils casts Glide.with to.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyGlideModule appGlideModule = new MyGlideModule();

    /**
     * The context is not used; the module instance is created with the field.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // This constructor reference compiles only while ImageRequestManager has a constructor
        // matching the factory's parameters.
        return ImageRequestManager::new;
    }
}
