/*
 * Static pass-throughs to ImageLoader2, keeping list code off its API.
 */
package common.lib.util.image;

import android.widget.ImageView;

import app.base.common.utils.ImageLoader2;

/**
 * List-item entry points of ImageLoader2.
 */
public class ImageHelper {

    public static void load(String url, ImageView view) {
        ImageLoader2.load(url, view);
    }

    public static void loadWithScaleType(String url, ImageView view, ImageView.ScaleType scaleType) {
        // Same as load but with a chosen scale type.
        ImageLoader2.load(url, view, scaleType);
    }
}
