/*
 * Static helpers that hand a picture address to Glide for one view. They differ in how they treat
 * an empty address and in which context Glide binds the request to.
 */
package com.lanterel.common.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from the network into image views (Glide).
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Binding to the application context keeps the request from following the screen's
            // lifecycle. An empty url leaves the view as it was.
            Glide.with(context.getApplicationContext()).load(url).into(view);
        }
    }

    /** The placeholder shows while loading and stays when the address is empty or fails. */
    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        // Unlike the other two, this binds to the given context and passes even an empty url on to
        // Glide.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * Shows the placeholder until the picture is there; an empty url shows only the placeholder.
     */
    public static void display(Context context, ImageView view, String url, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
        } else {
            Glide.with(context.getApplicationContext()).load(url).placeholder(placeholder).into(view);
        }
    }
}
