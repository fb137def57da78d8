/*
 * A Glide RequestBuilder subtype that adds no behaviour of its own; its constructor passes Glide,
 * the request manager, the result class and the context straight to RequestBuilder.
 */
package com.ralrilor.game.pbn.common.imgloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's request builder type, made by ImageRequestManager for every load.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    public ImageRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
