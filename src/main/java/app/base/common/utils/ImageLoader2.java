/*
 * Funnels many named image-load entry points into the private into method; they differ only in the
 * RequestOptions built (none, circle crop, a rounded-corner ImageTransform, a fixed size, or error
 * and placeholder drawables) and in whether the view's scale type is set first. into drops the
 * call for a null view, a null model or an empty string, and for a view whose Activity is
 * finishing or destroyed, then starts a Glide load tied to the view.
 */
package app.base.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.base.core.util.image.ImageTransform;

/**
 * Loads an image (URL, path or drawable id) into an ImageView through Glide. An empty address
 * loads nothing.
 */
public class ImageLoader2 {

    public static void load(String url, ImageView view) {
        into(url, view, null);
    }

    public static void load(Object model, ImageView view, ImageView.ScaleType scaleType) {
        // The scale type is applied before into runs its checks, so it changes even when the load
        // is then skipped.
        if (view != null) view.setScaleType(scaleType);
        into(model, view, null);
    }

    public static void display(String url, ImageView view) {
        into(url, view, null);
    }

    public static void displayImage(String url, ImageView view) {
        into(url, view, null);
    }

    public static void loadImage(String url, ImageView view) {
        into(url, view, null);
    }

    public static void loadIcon(String url, ImageView view) {
        into(url, view, null);
    }

    /** Round, for avatars. */
    public static void loadHead(String url, ImageView view) {
        // Glide's shared circle-crop options, so the avatar is cropped to a circle inside the
        // view's bounds.
        into(url, view, RequestOptions.circleCropTransform());
    }

    public static void loadAvatar(String url, ImageView view) {
        loadHead(url, view);
    }

    public static void loadImage(String url, ImageView view, ImageTransform transform) {
        // The ImageTransform crops to the target size and rounds corners; its equals and cache key
        // keep results with the same radius shared.
        into(url, view, RequestOptions.bitmapTransform(transform));
    }

    public static void loadWithTransform(String url, ImageView view, ImageTransform transform) {
        loadImage(url, view, transform);
    }

    public static void loadWithSize(String url, ImageView view, int width, int height) {
        // Decodes at exactly width by height pixels instead of the view's measured size.
        into(url, view, new RequestOptions().override(width, height));
    }

    public static void displayWithSize(String url, ImageView view, int width, int height) {
        loadWithSize(url, view, width, height);
    }

    /**
     * errorRes and placeholderRes are drawable ids, 0 for none.
     */
    public static void loadImage(String url, ImageView view, ImageView.ScaleType scaleType, ImageTransform transform,
                                 int errorRes, int placeholderRes) {
        // Options start from the transform when there is one, else empty; each non-zero drawable
        // id then adds on, e.g. a null transform, an error id and placeholder 0 give options
        // holding only the error drawable.
        RequestOptions options = transform != null ? RequestOptions.bitmapTransform(transform) : new RequestOptions();
        if (errorRes != 0) options = options.error(errorRes);
        if (placeholderRes != 0) options = options.placeholder(placeholderRes);
        // Unlike load(Object, ImageView, ScaleType), a null scale type here leaves the view's
        // current one.
        if (view != null && scaleType != null) view.setScaleType(scaleType);
        into(url, view, options);
    }

    private static void into(Object model, ImageView view, RequestOptions options) {
        // The empty check applies only to String models; a drawable id, File or Uri model goes
        // straight to Glide.
        if (view == null || model == null || (model instanceof String && TextUtils.isEmpty((String) model))) {
            return;
        }
        Context context = view.getContext();
        // Glide will not start a load for a destroyed Activity, so such loads are skipped here
        // without an exception.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        // Glide.with(view) binds the request to the lifecycle of the fragment or activity holding
        // the view.
        RequestBuilder<?> builder = Glide.with(view).load(model);
        if (options != null) {
            // apply returns the builder to continue with, so the result must be kept.
            builder = builder.apply(options);
        }
        builder.into(view);
    }
}
