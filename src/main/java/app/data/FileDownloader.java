/*
 * Keeps the current user's CallInfo in one static field and loads it from memory first, then from
 * the first Realm row, then from the InitApi init call. Each server result is written to that
 * field and to Realm. It also registers the device, fetches update info and downloads files.
 * downloadBody streams a response body through writeStreamToFile. downloadFile uses its own OkHttp
 * call and reports through DownloadCallback. Every member except loadCallInfo is static, so the
 * singleton is needed only for that one method.
 */
package app.data;

import com.app.base.net.CommonInterceptor;
import com.drarerix.modellib.net.ApiGenerator;

import app.main.core.net.response.BaseResponse;
import app.api.response.ResponseTransformer;
import app.config.data.model.CallInfo;
import app.model.UpdateInfo;
import app.net.api.InitApi;
import core.app.data.net.callback.ApiCallback2;
import app.svga.cache.DeviceUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {

    /**
     * downloadFile calls these from OkHttp's background callback thread, not the main thread, and
     * calls at most one of them per successful write.
     */
    public interface DownloadCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Created eagerly when the class loads. Its only instance method is loadCallInfo.
     */
    private static final FileDownloader INSTANCE = new FileDownloader();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Delivers the current user's CallInfo (memory, then cache, then server) to the callback.
     */
    public void loadCallInfo(ApiCallback2<CallInfo> callback) {
        // The callback subscribes straight to the chain from fetchCurrentUser, so it gets the
        // memory, Realm or server result, whichever is reached first.
        fetchCurrentUser().subscribe(callback);
    }

    /**
     * Shared by every method here and read first by fetchCurrentUser; null means the next load
     * goes to Realm. setCurrentUser, saveCurrentUser and fetchUserFromServer write it, and
     * clearCurrentUser empties it.
     */
    public static CallInfo currentUser;

    /**
     * Returns its argument, so it can be used inline when setting the field.
     */
    public static CallInfo setCurrentUser(CallInfo master) {
        currentUser = master;
        return currentUser;
    }

    /**
     * 获取设备信息
     */
    public static Single<BaseResponse> fetchDeviceInfo() {
        String deviceId = DeviceUtils.getDeviceId();
        // The sign is built from the fixed key "device" and the device id, and both are sent to
        // registerDevice.
        String sign = DeviceUtils.buildSign("device", deviceId);
        return ApiGenerator.createService(InitApi.class)
                .registerDevice(deviceId, sign)
                .compose(ResponseTransformer.forClass(BaseResponse.class));
    }

    /**
     * 获取当前用户信息，先查缓存
     */
    public static Single<CallInfo> fetchCurrentUser() {
        // A value in memory is returned at once, without opening Realm.
        if (currentUser != null) {
            return Single.just(currentUser);
        } else {
            // 先从缓存获取，如果没有则从网络获取
            final Realm realm = Realm.getDefaultInstance();
            // Realm's async query first gives an unloaded object, so filter waits for isLoaded and
            // firstOrError takes that first loaded result. If the table has no row, the loaded
            // result is not valid, and the flatMap goes to the server. This asynchronous query
            // needs a calling thread with a Looper.
            return realm.where(CallInfo.class).findFirstAsync()
                    .<CallInfo>asFlowable()
                    .filter(new Predicate<CallInfo>() {
                        @Override
                        public boolean test(CallInfo master) throws Exception {
                            return master.isLoaded();
                        }
                    })
                    .firstOrError()
                    .flatMap(new Function<CallInfo, SingleSource<CallInfo>>() {
                        @Override
                        public SingleSource<CallInfo> apply(CallInfo callInfo) throws Exception {
                            // copyFromRealm gives a detached object, so the value kept in memory
                            // stays usable after the realm is closed below.
                            if (callInfo.isValid()) {
                                // 缓存中有数据，直接返回
                                CallInfo fromCache = realm.copyFromRealm(callInfo);
                                setCurrentUser(fromCache);
                                if (fromCache != null) {
                                    fromCache.prepare();
                                }
                                return Single.just(fromCache);
                            } else {
                                // 缓存中没有，从网络获取
                                return fetchUserFromServer();
                            }
                        }

                    })
                    .doOnEvent(new io.reactivex.functions.BiConsumer<CallInfo, Throwable>() {
                        @Override
                        public void accept(CallInfo callInfo, Throwable throwable) throws Exception {
                            // Closes the realm on success or error, including when the user came
                            // from the server branch.
                            realm.close();
                        }
                    })
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Also closes the realm if the subscriber disposes before any result
                            // arrives.
                            realm.close();
                        }
                    })
                    ;
        }
    }

    /**
     * 从服务器获取用户信息并存入缓存
     */
    public static Single<CallInfo> fetchUserFromServer() {
        // Each success first updates the in-memory user, then queues the Realm write. Callers
        // downstream therefore see the new user before it is stored.
        return ApiGenerator.createService(InitApi.class)
                .init()
                .compose(ResponseTransformer.forClass(CallInfo.class))
                .doOnSuccess(new Consumer<CallInfo>() {
                    @Override
                    public void accept(final CallInfo master) throws Exception {
                        setCurrentUser(master);
                        master.prepare();
                        final Realm realm = Realm.getDefaultInstance();
                        // The transaction runs later on Realm's background thread with its own
                        // instance, passed in as the parameter. The outer instance is used only to
                        // queue the write and is closed right after.
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // 移除原来存在的数据
                                CallInfo old = realm.where(CallInfo.class).findFirst();
                                // Any stored row is cleared before the new user is inserted or
                                // updated, so the cache keeps this user's data rather than a merge
                                // with the old row.
                                if (old != null) {
                                    old.clear();
                                }
                                // 将当前用户数据存储到缓存中
                                realm.insertOrUpdate(master);
                            }
                        });

                        realm.close();
                    }
                });
    }

    public static Single<UpdateInfo> fetchNewVersion() {
        return ApiGenerator.createService(InitApi.class)
                .getNewVersion()
                .compose(ResponseTransformer.forClass(UpdateInfo.class));
    }

    public static void saveStream(InputStream inputStream, String path) throws IOException {
        writeStreamToFile(inputStream, path);
    }

    /**
     * After this, fetchCurrentUser reads Realm again, or the server if Realm has no valid row.
     */
    public static void clearCurrentUser() {
        currentUser = null;
    }

    /**
     * Runs synchronously on the caller's realm, which must already be in a write transaction
     * because Realm requires one for insertOrUpdate. A null master clears the memory field and the
     * old row but inserts nothing.
     */
    public static void saveCurrentUser(Realm realm, CallInfo master) {
        currentUser = master;
        CallInfo old = realm.where(CallInfo.class).findFirst();
        if (old != null) {
            old.clear();
        }
        if (master != null) {
            master.prepare();
            realm.insertOrUpdate(master);
        }
    }

    /**
     * Any existing file is deleted first. Errors are printed and thrown on, so callers can tell
     * that the file was not written; both streams are closed either way.
     */
    public static void writeStreamToFile(InputStream inputStream, String targetFileName) throws IOException {
        File targetFile = new File(targetFileName);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);

            // Each read returns how many bytes it filled, and only that many are written. For
            // example, 5000 bytes go out as 2048, 2048 and 904, then read returns -1.
            byte[] buffer = new byte[2048];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Java's precise rethrow lets this catch-all rethrow still compile under the throws
            // IOException clause.
            throw e;
        } finally {
            // The caller's input stream is closed here on success as well, so it can't be read
            // again afterward.
            inputStream.close();
            if (outputStream != null) {
                outputStream.close();
            }
        }

    }

    /**
     * The body is written to path as a side step before it is emitted downstream; a failed write
     * is emitted as an error instead.
     */
    public static Flowable<ResponseBody> downloadBody(String url, final String path) {
        // subscribeOn(io) keeps the network call and the file write off the main thread.
        // observeOn(mainThread) delivers each body on the main thread after it is written. By then
        // its stream has been read to the end and closed.
        return ApiGenerator.createService(InitApi.class)
                .downloadFile(url)
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        saveStream(responseBody.byteStream(), path);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    public static void downloadFile(String url, final String path, final DownloadCallback callback) {
        // Builds a new client, with CommonInterceptor added, for each download.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CommonInterceptor()).build();

        final Request request = new Request.Builder().url(url).build();

        // enqueue returns at once, and both callback methods below run on OkHttp's background
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called for transport errors, where no HTTP response arrived.
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Copies in 131072-byte chunks, which is 128 × 1024.
                byte[] buffer = new byte[128 * 1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // An error status (its body is closed unread) or a missing body is reported as a
                    // failure, and the target file is left as it was. The finally block still runs,
                    // with no streams to close.
                    if (!response.isSuccessful() || response.body() == null) {
                        if (response.body() != null) {
                            response.body().close();
                        }
                        if (callback != null) {
                            callback.onFailure();
                        }
                        return;
                    }

                    is = response.body().byteStream();

                    File targetFile = new File(path);
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }

                    fos = new FileOutputStream(targetFile);

                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    // Success is reported after flush, before the finally block closes the
                    // streams.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    // An exception thrown from onSuccess itself also lands here, so onFailure can
                    // follow onSuccess.
                    if (callback != null) {
                        callback.onFailure();
                    }
                    e.printStackTrace();
                } finally {
                    // Close errors are only printed and never reach the callback.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
