/*
 * Loads images into views with Glide. Glide.with(view) ties each request to the lifecycle of the
 * view's page.
 */
package com.jalnoren.managers;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * Loads pictures from URLs and files into image views.
 */
public class BBImageLoader {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadImage(ImageView view, String url, ImageLoadConfig config) {
        // asBitmap decodes the result as a Bitmap instead of a Drawable. RequestBuilder<?> lets
        // both branches share one variable.
        RequestBuilder<?> request = config.isAsBitmap()
                ? Glide.with(view).asBitmap().load(url) : Glide.with(view).load(url);
        // A resource id of 0 means no placeholder or error image, since 0 is never a valid Android
        // resource id.
        if (config.getPlaceHolderResId() != 0) {
            request = request.placeholder(config.getPlaceHolderResId());
        }
        if (config.getErrorResId() != 0) {
            request = request.error(config.getErrorResId());
        }
        request.into(view);
    }
}
