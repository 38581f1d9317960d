/*
 * Copies the body into the target file in 16 KB chunks. Progress is reported only when the whole
 * percent changes, and stays capped at 99 until the copy has finished.
 */
package com.drarerix.sweetpp.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to its file, telling the listener each new whole percent (100 once the
 * file is complete).
 */
public class DownFileService {

    public interface DownloadListener {
        void onProgress(int percent);
    }

    public static File save(ResponseBody body, File target, DownloadListener listener) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = body.contentLength(), done = 0;
        int reported = -1;
        byte[] buffer = new byte[16 * 1024];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // With an unknown (-1) or zero length no percent is reported during the copy, only
                // the final 100. E.g. 8,192 of 200,000 bytes gives 4.
                int percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                if (percent != reported && total > 0) {
                    reported = percent;
                    if (listener != null) listener.onProgress(percent);
                }
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
        // Reached only when the copy finished without an exception; a failing read or write closes
        // both streams and propagates instead.
        if (listener != null) listener.onProgress(100);
        return target;
    }
}
