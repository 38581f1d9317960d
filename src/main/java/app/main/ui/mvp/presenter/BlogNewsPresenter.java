/*
 * Loads interaction reminders in pages of 20 and opens one reminder's post. loadBlogs requests a
 * page at the given offset and passes the list to the view. openItem fetches the post through
 * DynamicRepository and hands it on with the row position. The shared Callback registers each
 * subscription through addSubscribe and sends failures to showStatus.
 */
package app.main.ui.mvp.presenter;

import com.drarerix.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.api.response.ResponseTransformer;
import app.config.data.model.blog.BlogClickEvent;
import app.config.data.model.blog.BlogNewsItem;
import app.net.api.NearbyApi;
import app.ui.view.ChatItemView;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.disposables.Disposable;
import lib.app.data.api.DynamicRepository;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * Interaction reminders (nearby/blogs/new_comments.php), 20 a page, to showMessages, a failure to
 * showStatus; opening one fetches its post for addItem(event, position).
 */
public class BlogNewsPresenter extends MvpPresenter2<ChatItemView> {
    public static final int PAGE_SIZE = 20;

    public BlogNewsPresenter(ChatItemView view) {
        super(view);
    }

    public void loadBlogs(int offset) {
        // A TypeToken is needed here because a List<BlogNewsItem> type cannot be given as a Class,
        // unlike the forClass calls used elsewhere.
        ApiGenerator.createService(NearbyApi.class).getNewComments(offset, PAGE_SIZE)
                .compose(ResponseTransformer.<List<BlogNewsItem>>forType(new TypeToken<List<BlogNewsItem>>() {
                }.getType()))
                .subscribe(new Callback<List<BlogNewsItem>>() {
                    @Override
                    public void onSuccess(List<BlogNewsItem> data) {
                        if (mView != null) mView.showMessages(data);
                    }
                });
    }

    /**
     * position plays no part in the request; it is only passed back so the view knows which row to
     * update.
     */
    public void openItem(String blogId, final int position) {
        DynamicRepository.getDynamicDetail(blogId).subscribe(new Callback<BlogClickEvent>() {
            @Override
            public void onSuccess(BlogClickEvent data) {
                // A reply whose data is null leaves the view untouched, and no error is shown.
                if (mView != null && data.data != null) mView.addItem(data, position);
            }
        });
    }

    private abstract class Callback<T> extends ApiCallback2<T> {
        @Override
        public void onSubscribe(Disposable d) {
            addSubscribe(d);
        }

        @Override
        public void onError(String message) {
            if (mView != null) mView.showStatus(message);
        }
    }
}
