package com.jalnoren.managers;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from URLs and files into image views.
 */
public class BBImageLoader {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
