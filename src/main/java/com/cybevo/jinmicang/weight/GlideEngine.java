/*
 * Loads images for PictureSelector with Glide. createGlideEngine hands out one shared instance
 * that holds no state. Each method builds a Glide request with the size and transforms of its use:
 * plain loads for previews, GIF decoding, and fixed-size thumbnails for folder covers and grid
 * cells.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader over Glide.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview of one image: the long-image view is not used, the image goes into imageView, and
     * the preview's loading state is ended at once.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
        // Called as soon as the request is handed to Glide, not when the image has arrived.
        if (callback != null) callback.onHideLoading();
    }

    // The next two are in ImageEngine up to v2.7.3-rc06 (no longer in rc10), hence no @Override.
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // The long-image view goes unused; this is the same plain load into imageView.
        Glide.with(context).load(url).into(imageView);
    }

    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif makes Glide decode the url as an animated GIF.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asBitmap decodes a GIF as a still first frame. The transforms run in the order given:
        // the image is cropped to 180×180 px, then its corners are rounded with an 8 px radius.
        Glide.with(context).asBitmap().load(url).override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The request is sized to 200×200 px and center-cropped, so the grid cell gets a filled
        // square thumbnail instead of the full-size image.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
