/*
 * Loads a tab's feed in pages of 20, praises posts and fetches post details, reporting each result
 * to the view with the row position where one is given. A static PublishSubject links the
 * presenters: blogAdded emits on it. Each presenter that has already called loadBlogs, and whose
 * view is a SwipeRefreshLayout.OnRefreshListener, then calls the view's onRefresh. The inner
 * Callback registers subscriptions and sends list failures to showToast and other failures to
 * showMessage.
 */
package app.main.ui.mvp.presenter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.config.data.model.blog.BlogClickEvent;
import app.main.core.data.model.blog.BlogList;
import app.main.core.net.response.BaseResponse;
import app.net.api.NearbyApi;
import app.ui.view.DynamicView;
import core.app.data.net.callback.ApiCallback2;
import io.realm.RealmList;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import lib.app.data.api.DynamicRepository;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * A feed list: a tab's page of posts (showDynamics, or showToast with the failure), a praise
 * (removeItem(position) marks the row praised) and a post's details for opening it
 * (updateItem(event, position)). Once a post is added, a list that has loaded and can refresh
 * starts over from its first page.
 */
public class FriendBlogPresenter extends MvpPresenter2<DynamicView> {
    public static final int PAGE_SIZE = 20;
    /**
     * The subject is static, so one blogAdded call reaches every presenter subscribed to it; each
     * presenter subscribes in its constructor through addSubscribe.
     */
    private static final PublishSubject<Boolean> ADDED = PublishSubject.create();
    /**
     * Set by the first loadBlogs and never cleared, so a presenter whose list has not loaded
     * ignores blogAdded.
     */
    private boolean loaded;

    public FriendBlogPresenter(DynamicView view) {
        super(view);
        addSubscribe(ADDED.subscribe(added -> {
            if (loaded && mView instanceof SwipeRefreshLayout.OnRefreshListener) {
                ((SwipeRefreshLayout.OnRefreshListener) mView).onRefresh();
            }
        }));
    }

    /** Called on the main thread when the user has published a post. */
    public static void blogAdded() {
        // PublishSubject delivers on the calling thread, so onRefresh runs on whichever thread
        // calls this method.
        ADDED.onNext(true);
    }

    public void loadBlogs(String tab, int offset) {
        loaded = true;
        ApiGenerator.createService(NearbyApi.class).getBlogsByTab(tab, offset, PAGE_SIZE)
                .compose(ResponseTransformer.forClass(BlogList.class))
                .subscribe(new Callback<BlogList>(true) {
                    @Override
                    public void onSuccess(BlogList data) {
                        // The page is copied into a new RealmList, so a null list from the server
                        // gives the view an empty page rather than null.
                        RealmList<DynamicModel> page = new RealmList<>();
                        if (data.getList() != null) page.addAll(data.getList());
                        if (mView != null) mView.showDynamics(page);
                    }
                });
    }

    public void praise(String blogId, final int position) {
        ApiGenerator.createService(NearbyApi.class).praiseBlog(blogId)
                .compose(ResponseTransformer.forClass(BaseResponse.class))
                .subscribe(new Callback<BaseResponse>(false) {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (mView != null) mView.removeItem(position);
                    }
                });
    }

    public void openDetail(String blogId, final int position) {
        DynamicRepository.getDynamicDetail(blogId).subscribe(new Callback<BlogClickEvent>(false) {
            @Override
            public void onSuccess(BlogClickEvent data) {
                if (mView != null && data.data != null) mView.updateItem(data, position);
            }
        });
    }

    private abstract class Callback<T> extends ApiCallback2<T> {
        final boolean list;

        Callback(boolean list) {
            this.list = list;
        }

        @Override
        public void onSubscribe(Disposable d) {
            addSubscribe(d);
        }

        @Override
        public void onError(String message) {
            if (mView == null) return;
            // The flag passed to the constructor picks the channel: true for the page load, false
            // for praise and details.
            if (list) mView.showToast(message);
            else mView.showMessage(message);
        }
    }
}
