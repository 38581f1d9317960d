/*
 * Keeps three older method names working by forwarding each, arguments unchanged, to an
 * ImageLoader2 method, so skipping empty URLs and the lifecycle checks all come from there.
 */
package app.base.lib.util;

import android.widget.ImageView;

import app.base.common.utils.ImageLoader2;

/**
 * Older entry points of ImageLoader2.
 */
public class ImageLoader {

    public static void display(String url, ImageView view) {
        ImageLoader2.load(url, view);
    }

    public static void displayWithScale(String url, ImageView view, ImageView.ScaleType scaleType) {
        // Resolves to load(Object, ImageView, ScaleType), which sets the scale type before
        // loading.
        ImageLoader2.load(url, view, scaleType);
    }

    public static void loadImage(String url, ImageView view, int width, int height) {
        ImageLoader2.loadWithSize(url, view, width, height);
    }
}
