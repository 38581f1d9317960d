/*
 * Finds SVGA effect assets under AppDirs.svgaDir by name: either a directory of frame images,
 * passed to the callback sorted with a rate, or a name.svga file decoded with an SVGAParser. A
 * local decode failure deletes the file and starts downloadSvga, which saves the download and
 * decodes it once just to delete it if it is broken. unzipInBackground fills a frame directory
 * from a zip on a new thread.
 */
package app.svga.cache;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import common.AppDirs;
import app.main.data.net.callback.ApiCallback;
import app.main.data.model.bean.gift.GiftItem;
import app.data.FileDownloader;
import app.data.ModelRepository;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SvgaCacheUtils {
    /**
     * Same as createFile: creates missing parents, then an empty file; an existing file is left as
     * it is.
     */
    public static void touchFile(File file) throws IOException {
        createFile(file);
    }

    /**
     * Only frame directories are tried here; a null callback makes this a no-op, and an empty name
     * or missing directory reports failure.
     */
    public static void loadCached(final String cacheName,String loop, SvgaCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(cacheName)) {
            callback.onFailure();
            return;
        }
        // loadFrames also returns true for an existing empty directory without calling the
        // callback, so then neither frames nor failure are reported.
        if (loadFrames(cacheName, loop, callback)) {
            return;
        }
        callback.onFailure();
    }


    public static void createFile(File file) throws IOException {
        makeParentDirs(file);
        file.createNewFile();
    }

    public static void makeParentDirs(File file) {
        makeDirs(file.getParentFile());
    }

    /**
     * Starts a model list request with a callback that ignores errors; the returned list is not
     * read here.
     */
    public static void fetchList() {
        ModelRepository.loadModels(false, 1).subscribe(new ApiCallback<List<GiftItem>>() {
            @Override
            public void onError(String errMsg) {
            }
        });
    }

    public static boolean loadFrames(String cacheName,String loop, SvgaCallback callback) {
        // The directory is svgaDir/cacheName; its absence is the only case that returns false.
        File frameDir = new File(String.format("%s/%s", AppDirs.svgaDir.getAbsolutePath(), cacheName));
        if (!frameDir.exists()) {
            return false;
        }
        // Defaults to 200; otherwise 1000 is divided by the parsed loop, so "4" gives 250 and "3"
        // gives 333. A non-numeric loop throws NumberFormatException.
        int fps = 200;
        if (!TextUtils.isEmpty(loop)) {
            int loops = Integer.parseInt(loop);
            fps = 1000 / loops;
        }
        File[] files = frameDir.listFiles();
        if (files == null || files.length == 0) {
            return true;
        }
        List<File> list = Arrays.asList(files);
        sortFiles(list);
        callback.onFramesReady(list, fps);
        return true;
    }

    /**
     * Fails at once only when both cacheName and url are empty. Otherwise the file named cacheName
     * plus ".svga" must already exist in the svga directory.
     */
    public static void loadSvga(SVGAParser parser, String url, String cacheName, SvgaCallback callback) {
        if (TextUtils.isEmpty(cacheName) && TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        String name = String.format("%s.svga", cacheName);
        File file = new File(AppDirs.svgaDir, name);
        if (!file.exists()) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        try {
            // Exceptions while opening the file or starting the decode are only printed and the
            // callback is not told.
            parser.decodeFromInputStream(new FileInputStream(file), file.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (callback != null) {
                        callback.onVideoLoaded(svgaVideoEntity);
                    }
                }

                @Override
                public void onError() {
                    // The broken file is removed and failure reported first; the following
                    // download has no callback, so only a later loadSvga call can use the new
                    // file.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (callback != null) {
                        callback.onFailure();
                    }
                    downloadSvga(parser, url, cacheName, null);//本地文件解析失败，重新下载
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sortFiles(List<File> files) {
        // Plain files sort before directories, then names compare as strings, so "f10.png" comes
        // before "f2.png"; frames play in numeric order only when their numbers have equal width.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                if (f1.isDirectory() && f2.isFile()) {
                    return 1;
                }
                if (f1.isFile() && f2.isDirectory()) {
                    return -1;
                }
                return f1.getName().compareTo(f2.getName());
            }
        });
    }

    public static void unzipInBackground(final File zipFile, final String destDir) {
        // Runs on a new thread with no completion signal, so callers cannot tell when extraction
        // has finished.
        new Thread(new Runnable() {
            public long startTime = 0;

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void run() {
                if (!zipFile.exists()) {
                    return;
                }
                String destFile = String.format("%s/%s", AppDirs.svgaDir.getAbsolutePath(), destDir);

                ZipFile zipped = null;
                try {
                    startTime = System.currentTimeMillis();
                    zipped = new ZipFile(zipFile, Charset.forName("GBK"));
                    Enumeration entries = zipped.entries();
                    ZipEntry item;
                    while (entries.hasMoreElements()) {
                        item = (ZipEntry) entries.nextElement();


                        if (item.isDirectory()) {
                            continue;
                        }

                        // Archive paths are flattened to their last segment, so "a/x.png" and
                        // "b/x.png" both write svgaDir/destDir/x.png and the later entry wins.
                        String name = fileNameOf(item.getName());
                        File f = new File(destFile + "/" + name);
                        // Creates destDir and its parents on the first entry; the output stream
                        // then truncates any existing file.
                        touchFile(f);
                        InputStream is = null;
                        FileOutputStream os = null;
                        try {
                            is = zipped.getInputStream(item);
                            os = new FileOutputStream(f);
                            byte[] buff = new byte[1024];
                            int count = 0;
                            while ((count = is.read(buff)) != -1) {
                                os.write(buff, 0, count);
                            }
                        } finally {

                            try {
                                os.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                is.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // The zip is deleted after all entries are written and also after any failure,
                    // leaving files already extracted in place.
                    zipFile.delete();
                } catch (Exception e) {
                    zipFile.delete();
                    e.printStackTrace();
                } finally {
                    if (zipped != null) {
                        try {
                            zipped.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }).start();
    }

    public static String fileNameOf(String path) {
        // Keeps the part after the last "/", e.g. "frames/001.png" gives "001.png".
        String[] items = path.split("/");
        return items[items.length - 1];
    }

    public static void makeDirs(File dest) {
        if (!dest.exists()) {
            dest.mkdirs();
        }
    }

    /**
     * Needs both url and cacheName, and saves to the svga directory as the cacheName plus ".svga".
     * The callback is only called for the two early failures.
     */
    public static void downloadSvga(SVGAParser parser, String url, String cacheName, SvgaCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        if (TextUtils.isEmpty(cacheName)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        String name = String.format("%s.svga", cacheName);
        File file = new File(AppDirs.svgaDir, name);
        // mkdir creates only the last level, so this succeeds only when the parent of svgaDir
        // already exists.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }

        FileDownloader.downloadFile(url, file.getAbsolutePath(), new FileDownloader.DownloadCallback() {  //下载
            @Override
            public void onSuccess() {
                // The download is decoded once only to check it: the entity is discarded, and a
                // decode error deletes the file so a later loadSvga fails instead of decoding a
                // broken copy.
                try {
                    parser.decodeFromInputStream(new FileInputStream(file), file.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {

                        }

                        @Override
                        public void onError() {
                            file.delete();
                        }
                    }, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A failed download removes the target file.
                file.delete();
            }


        });
    }

}
