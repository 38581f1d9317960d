package lib.common.base.util;

import android.content.Context;

/**
 * Source a player opens for a video. There is no local caching proxy, so the player streams the
 * address (remote URL or local path) itself.
 */
public class MediaUtils {
    private static final MediaUtils INSTANCE = new MediaUtils();

    public static MediaUtils getInstance() {
        return INSTANCE;
    }

    public String getProxyUrl(Context context, String url) {
        return url == null ? "" : url;
    }

    public String getPlayUrl(Context context, String url) {
        return getProxyUrl(context, url);
    }

    public String getVideoPath(Context context, String url) {
        return getProxyUrl(context, url);
    }
}
