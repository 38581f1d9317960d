/*
 * Builds Logger objects through a Builder that holds a tag, and writes String.format debug lines
 * under the fixed tag "App".
 */
package app.log.core;

import android.util.Log;

/**
 * Makes tagged loggers and writes formatted debug lines.
 */
public class LoggerFactory {
    private static final String TAG = "App";

    public static Builder forTag(String tag) {
        return new Builder(tag);
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static class Builder {
        private String tag;

        Builder(String tag) {
            this.tag = tag;
        }

        public Builder withDefaults() {
            // Only a null or empty tag is replaced; calling build without withDefaults keeps the
            // tag as given, null included.
            if (tag == null || tag.isEmpty()) {
                tag = TAG;
            }
            return this;
        }

        public Logger build() {
            return new Logger(tag);
        }
    }
}
