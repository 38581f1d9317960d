/*
 * Glide bitmap transformation that center-crops to the target size, then rounds the corners.
 * equals, hashCode and updateDiskCacheKey all derive from the fixed ID and radiusDp, so instances
 * with the same radius share Glide's memory and disk cache entries while different radii are kept
 * apart.
 */
package app.base.core.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: crop to the view's size, then round the corners by a radius in dp.
 */
public class ImageTransform extends BitmapTransformation {
    /**
     * Prefix of the cache key; changing it makes earlier cached results unreachable.
     */
    private static final String ID = "app.base.core.util.image.ImageTransform";
    private final int radiusDp;

    public ImageTransform(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // dp to pixels by the system density: 8 dp at density 3.0 gives 24 px; a radius that
        // rounds to 0 or less leaves the crop unrounded.
        int radius = Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density);
        return radius > 0 ? TransformationUtils.roundedCorners(pool, cropped, radius) : cropped;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius goes into the key as four big-endian bytes after the ID.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransform && ((ImageTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal radii give equal hashes.
        return ID.hashCode() * 31 + radiusDp;
    }
}
