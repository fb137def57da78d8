package com.ralrilor.game.pbn.common.imgloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type; ImageRequestManager keeps its default options in this type.
 */
public class ImageRequestOptions extends RequestOptions {
}
