package com.solbeno.reader.utils.imageloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's annotation processor generate the ImageLoader API (ImageLoader.with(...)).
 */
@GlideModule(glideName = "ImageLoader")
public class ReaderGlideModule extends AppGlideModule {
}
