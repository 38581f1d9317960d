/*
 * Loads user lists from the network and hands them to a SessionView. refresh zips the first page
 * with banners and recommended users, so the view gets all three in one showSession call. Banner
 * or recommend failures become empty lists, but a page failure fails the whole refresh. loadMore
 * and loadUserList fetch a later page on its own. The shared Callback registers every subscription
 * through addSubscribe and sends errors to setSessionState with its refresh flag.
 */
package lib.app.main.mvp.presenter;

import com.drarerix.modellib.net.ApiGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.response.ResponseTransformer;
import app.config.BannerInfo;
import app.config.data.entity.FollowListItem;
import app.config.data.entity.list.FriendItem;
import app.net.api.NearbyApi;
import app.net.api.UserService;
import app.ui.view.SessionView;
import com.google.gson.reflect.TypeToken;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import lib.app.core.data.model.UserInfo;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * User lists of a tab, 20 at a time: refresh brings the first page with the tab's banners
 * and the first recommended users to showSession, loadMore/loadUserList the next pages
 * to showSessions; a failure goes to setSessionState(message, isRefresh). A two-column list shows
 * large cards, else small ones.
 */
public class FriendListPresenter extends MvpPresenter2<SessionView> {
    /**
     * Sent as the limit of every page request.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * How many recommended users refresh asks for.
     */
    public static final int RECOMMEND_SIZE = 5;

    public FriendListPresenter(SessionView view) {
        super(view);
    }

    /**
     * The caller supplies the offset, and refresh always passes 0; the page is parsed as a list of
     * FollowListItem before each row is wrapped.
     */
    private Single<List<FriendItem>> page(String tab, int offset, final int spanCount) {
        return ApiGenerator.createService(UserService.class)
                .getFollowListByTab(tab, String.valueOf(offset), null, String.valueOf(PAGE_SIZE))
                .compose(ResponseTransformer.<List<FollowListItem>>forType(new TypeToken<List<FollowListItem>>() {
                }.getType()))
                .map(list -> {
                    List<FriendItem> items = new ArrayList<>();
                    // spanCount 1 gives item type 2, and any other spanCount, such as 2 or 3,
                    // gives type 1.
                    for (FollowListItem item : list) items.add(new FriendItem(spanCount == 1 ? 2 : 1, item));
                    return items;
                });
    }

    public void refresh(String tab, boolean readCache, UserInfo userInfo, int spanCount, int pos, boolean withBanner) {
        // Without banners this emits an empty list at once; with them, the one BannerInfo parsed
        // is wrapped in a single-item list, and any error becomes an empty list so the page still
        // shows.
        Single<List<BannerInfo>> banners = !withBanner ? Single.just(Collections.<BannerInfo>emptyList())
                : ApiGenerator.createService(UserService.class).getBanners(pos)
                .compose(ResponseTransformer.forClass(BannerInfo.class))
                .map(Collections::singletonList)
                .onErrorReturnItem(Collections.<BannerInfo>emptyList());
        // Follows the same withBanner switch, starting at offset 0 with the "recommend" key, and
        // falls back to an empty list on error.
        Single<List<FollowListItem>> recommends = !withBanner ? Single.just(Collections.<FollowListItem>emptyList())
                : ApiGenerator.createService(NearbyApi.class).searchTopUsers(0, "recommend", RECOMMEND_SIZE)
                .compose(ResponseTransformer.<List<FollowListItem>>forType(new TypeToken<List<FollowListItem>>() {
                }.getType()))
                .onErrorReturnItem(Collections.<FollowListItem>emptyList());
        // zip waits for all three sources and calls showSession from the zipper only when each
        // succeeds; since the other two recover, only the page can make it fail.
        Single.zip(page(tab, 0, spanCount), banners, recommends, (items, heads, strip) -> {
            if (mView != null) mView.showSession(items, heads, strip, null);
            return items;
        }).subscribe(new Callback<List<FriendItem>>(true) {
        });
    }

    public void loadMore(String tab, int offset, UserInfo userInfo, int spanCount) {
        page(tab, offset, spanCount).subscribe(new Callback<List<FriendItem>>(false) {
            @Override
            public void onSuccess(List<FriendItem> data) {
                // Unlike refresh, the view is called from onSuccess.
                if (mView != null) mView.showSessions(data);
            }
        });
    }

    public void loadUserList(String tab, int offset, UserInfo userInfo, int spanCount) {
        // Does exactly what loadMore does.
        loadMore(tab, offset, userInfo, spanCount);
    }

    /**
     * The refresh flag goes back with each error, so the view can tell a failed first load from a
     * failed next page.
     */
    private abstract class Callback<T> extends ApiCallback2<T> {
        final boolean refresh;

        Callback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registers the request with the base presenter through addSubscribe.
            addSubscribe(d);
        }

        @Override
        public void onError(String message) {
            // Skipped while mView is null.
            if (mView != null) mView.setSessionState(message, refresh);
        }
    }
}
