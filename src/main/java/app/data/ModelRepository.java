/*
 * Fetches gift lists through GiftApi and downloads each item's SVGA file or zip archive under
 * AppDirs.ROOT_DIR. Asset names whose paths resolve outside that directory are skipped. A fetched
 * gift shop page replaces every GiftItem row in Realm. The loadModels variants can emit that
 * stored copy before the fresh network page.
 */
package app.data;

import android.text.TextUtils;

import com.drarerix.modellib.net.ApiGenerator;

import common.AppDirs;

import app.api.response.ResponseTransformer;
import app.model.GiftInfo2;
import app.config.data.model.contact.ContactInfo;
import app.main.data.model.bean.gift.GiftItem;
import app.net.api.GiftApi;
import app.svga.cache.SvgaCacheUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Model信息数据仓库
 */
public class ModelRepository {

    /**
     * 下载列表中各项的资源文件
     */
    public static void cacheModels(List<GiftItem> models) {
        // Only starts asset downloads; nothing is written to Realm here.
        downloadAssets(models);
    }

    /**
     * 拉取Model列表
     */
    public static Single<List<GiftInfo2>> fetchModelList(String uid) {
        // A TypeToken carries the full List<GiftInfo2> type, because Java erases the element type
        // of a generic List at runtime.
        return ApiGenerator.createService(GiftApi.class).getUserGifts(uid)
                .compose(ResponseTransformer.<List<GiftInfo2>>forType(new com.google.gson.reflect.TypeToken<List<GiftInfo2>>(){}.getType()));
    }

    /**
     * 拉取指定页数和标签的Model列表
     */
    public static Single<List<GiftItem>> fetchModelPage(int page, final String tag) {
        // On success, asset downloads are queued first, and then every stored GiftItem row is
        // replaced by this page. The cache therefore holds only the last page fetched, whatever
        // page or tag it was.
        return ApiGenerator.createService(GiftApi.class).getGiftShop(
                        page, tag)
                .compose(ResponseTransformer.<List<GiftItem>>forType(new com.google.gson.reflect.TypeToken<List<GiftItem>>() {}.getType()))
                .doOnSuccess(new Consumer<List<GiftItem>>() {
                    @Override
                    public void accept(final List<GiftItem> models) throws Exception {
                        cacheModels(models);
                        final Realm realm = Realm.getDefaultInstance();
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The delete and insert run in one transaction.
                                realm.delete(GiftItem.class);
                                realm.insert(models);
                            }
                        });
                        realm.close();
                    }
                });
    }

    /**
     * 拉取默认分页和标签的数据
     */
    public static Single<List<GiftItem>> fetchDefaultModels() {
        // Page 0 with an empty tag.
        return fetchModelPage(0, "");
    }

    /**
     * 拉取默认标签的指定页数数据
     */
    public static Single<List<GiftItem>> fetchModelPage(int page) {
        return fetchModelPage(page, "");
    }

    /**
     * 下载资源文件，可能是svga或者zip，zip下载后需要解压
     */
    public static void downloadAssets(List<GiftItem> models) {
        if (null == models) {
            return;
        }

        for (int i = 0; i < models.size(); i++) {
            GiftItem gift = models.get(i);

            // SVGA takes precedence: an item with both an SVGA name and URL and a zip name and URL
            // gets only its SVGA downloaded.
            if (!TextUtils.isEmpty(gift.getSvgaName()) && !TextUtils.isEmpty(gift.getSvgaUrl())) {
                downloadSvgaAsset(gift.getSvgaName(), gift.getSvgaUrl());
            } else if (!TextUtils.isEmpty(gift.getZipUrl()) && !TextUtils.isEmpty(gift.getZipName())) {
                downloadZipAsset(gift.getZipName(), gift.getZipUrl());
            }
        }
    }

    public static void downloadZipAsset(final String name, String zipUrl) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(zipUrl)) {
            return;
        }

        // For name "a", the target folder is ROOT_DIR/a and the archive is ROOT_DIR/a.zip.
        File svgaCacheDir = new File(AppDirs.ROOT_DIR, name);
        final File zipFile = new File(AppDirs.ROOT_DIR, String.format("%s.zip", name));
        // A name such as "../x" resolves outside the root directory, and that item is skipped.
        if (!isInsideRootDir(svgaCacheDir) || !isInsideRootDir(zipFile)) {
            return;
        }
        // 目录已存在，说明已经解压过
        if (svgaCacheDir.exists() && svgaCacheDir.listFiles() != null && svgaCacheDir.listFiles().length > 0) {
            return;
        }

        // An archive that is present but not yet unpacked is unzipped without downloading it
        // again.
        if (zipFile.exists()) {
            // 没有解压过，就解压
            SvgaCacheUtils.unzipInBackground(zipFile, name);
        } else {
            if (!zipFile.getParentFile().exists()) {
                zipFile.getParentFile().mkdir();
            }
            // 下载zip包，然后解压
            FileDownloader.downloadFile(zipUrl, zipFile.getAbsolutePath(), new FileDownloader.DownloadCallback() {
                @Override
                public void onSuccess() {
                    SvgaCacheUtils.unzipInBackground(zipFile, name);
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    public static void downloadSvgaAsset(final String name, String svgaUrl) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(svgaUrl)) {
            return;
        }

        // An existing name.svga counts as done. The null callback means the outcome of the
        // download is not reported.
        File svgaFile = new File(AppDirs.ROOT_DIR, String.format("%s.svga", name));

        if (!isInsideRootDir(svgaFile) || svgaFile.exists()) {
            return;
        }

        FileDownloader.downloadFile(svgaUrl, svgaFile.getAbsolutePath(), null);
    }

    private static boolean isInsideRootDir(File file) {
        try {
            // A separator is added before the prefix test. Otherwise, with root /a/b, a file at
            // /a/bc/f would pass, since "/a/bc/f" starts with "/a/b" but not with "/a/b/". If
            // canonicalization fails, the result is false and the item is skipped.
            String base = new File(AppDirs.ROOT_DIR, "").getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 返回Realm中存储的Model数据
     */
    public static Flowable<List<GiftItem>> loadCachedModels() {
        final Realm realm = Realm.getDefaultInstance();

        // Waits for the first loaded result, like fetchCurrentUser. An empty or invalid result
        // completes without an item, so a concat caller moves straight on to the network.
        return realm.where(GiftItem.class).findAllAsync().asFlowable()
                .filter(new Predicate<RealmResults<GiftItem>>() {
                    @Override
                    public boolean test(RealmResults<GiftItem> giftItems) throws Exception {
                        return giftItems.isLoaded();
                    }
                })
                .firstOrError().toFlowable()
                .flatMap(new Function<RealmResults<GiftItem>, Publisher<List<GiftItem>>>() {
                    @Override
                    public Publisher<List<GiftItem>> apply(RealmResults<GiftItem> giftItems) throws Exception {
                        if (giftItems.isValid() && !giftItems.isEmpty()) {
                            // The detached copy stays usable after the realm is closed on
                            // terminate or cancel.
                            return Flowable.just(realm.copyFromRealm(giftItems));
                        }
                        return Flowable.empty();
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        realm.close();
                    }
                })
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        realm.close();
                    }
                });
    }

    /**
     * 加载指定标签的Model数据，优先从缓存中取
     *
     * @param useCache 是否先取缓存
     */
    public static Flowable<List<GiftItem>> loadModels(boolean useCache, String tag) {
        if (useCache) {
            // concat subscribes to the network page only after the cache stream completes. With a
            // non-empty cache, subscribers get the stored list first and then page 0 for this tag.
            return Flowable.concat(loadCachedModels(), fetchModelPage(0, tag).toFlowable());
        } else {
            return fetchModelPage(0, tag).toFlowable();
        }
    }

    /**
     * 加载指定条目的Model数据，优先从缓存中取出
     *
     * @param useCache 是否先取缓存
     * @param page 指定页数
     */
    public static Flowable<List<GiftItem>> loadModels(boolean useCache, int page) {
        if (useCache) {
            // Same order as the tag variant, but with the given page and an empty tag.
            return Flowable.concat(loadCachedModels(), fetchModelPage(page).toFlowable());
        } else {
            return fetchModelPage(page).toFlowable();
        }
    }

    /**
     * 拉取Model详情
     */
    public static Flowable<List<ContactInfo>> fetchModelDetails(String giftId) {
        // Asset downloads start for the items list of each ContactInfo that has one. These details
        // are not stored in Realm.
        return ApiGenerator.createService(GiftApi.class).getGifts(giftId)
                .compose(ResponseTransformer.<List<ContactInfo>>forType(new com.google.gson.reflect.TypeToken<List<ContactInfo>>() {}.getType()))
                .doOnSuccess(new Consumer<List<ContactInfo>>() {
                    @Override
                    public void accept(List<ContactInfo> contactInfos) throws Exception {
                        if (null != contactInfos) {
                            for (int i = 0; i < contactInfos.size(); i++) {
                                if (null != contactInfos.get(i).items) {
                                    cacheModels(contactInfos.get(i).items);
                                }
                            }
                        }
                    }
                })
                .toFlowable();
    }

    /**
     * The gifts a user received (the same call as fetchModelList).
     */
    public static Single<List<GiftInfo2>> getGiftList(String uid) {
        return fetchModelList(uid);
    }
}
