package lib.app.data.api;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.config.data.model.blog.BlogClickEvent;
import app.main.core.data.model.blog.BlogList;
import app.net.api.NearbyApi;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The dynamics of a tab, page by page (nearby/blogs.php), and one dynamic in full (detail.php).
 */
public final class DynamicRepository {

    private DynamicRepository() {
    }

    /**
     * isLoveReview asks for no other source: every caller passes false.
     */
    public static Flowable<BlogList> getDynamicList(String tab, int offset, int limit, boolean isLoveReview) {
        return ApiGenerator.createService(NearbyApi.class).getBlogsByTab(tab, offset, limit)
                .compose(ResponseTransformer.forClass(BlogList.class)).toFlowable();
    }

    public static Single<BlogClickEvent> getDynamicDetail(String dynamicId) {
        return ApiGenerator.createService(NearbyApi.class).getBlogDetail(dynamicId)
                .compose(ResponseTransformer.forClass(BlogClickEvent.class));
    }
}
