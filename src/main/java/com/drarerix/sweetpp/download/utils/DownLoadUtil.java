/*
 * startDownload fetches the URL through InitApi on an IO thread and writes it with
 * DownFileService.save under a fixed file name. Progress is forwarded through a main-thread
 * Handler to the listener chosen beforehand. On success, install hands the file to the package
 * installer; on any error a fixed toast shows.
 */
package com.drarerix.sweetpp.download.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.download.DownFileService;

import java.io.File;

import app.base.common.util.ToastUtil;
import app.net.api.InitApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Downloads the new app version into the app's download folder, reporting progress on the main
 * thread, then opens the system installer on the file.
 */
public class DownLoadUtil {
    /**
     * One shared instance, so the listener set on it is shared by every caller.
     */
    public static DownLoadUtil instance = new DownLoadUtil();
    public static final String APK_NAME = "update.apk";
    /**
     * Must match the authority of a FileProvider declared for the app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.drarerix.sweetpp.fileprovider";

    private DownFileService.DownloadListener listener;

    public DownLoadUtil setDownloadListener(DownFileService.DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void startDownload(final Context context, String url) {
        // The listener is read once here, so setting another one later does not redirect a
        // download already running.
        final DownFileService.DownloadListener target = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Without external storage the file goes to a Download folder under the internal files
        // dir; save creates any missing folder. Each download overwrites the previous update.apk.
        final File apk = new File(dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        ApiGenerator.createService(InitApi.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        return DownFileService.save(body, apk, new DownFileService.DownloadListener() {
                            @Override
                            public void onProgress(final int percent) {
                                // Without a listener, progress is dropped before anything is
                                // posted.
                                if (target == null) return;
                                // save runs on an IO thread, so each percent is posted to the main
                                // looper before the listener sees it.
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        target.onProgress(percent);
                                    }
                                });
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        install(context, file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ToastUtil.show("下载失败，请稍后重试");
                    }
                });
    }

    private static void install(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
