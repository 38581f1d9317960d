package app.main.data.api;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.main.core.data.model.blog.BlogFocusResponse;
import app.net.api.NearbyApi;
import core.app.data.net.callback.ApiCallback2;

/** Feed counters the reminder bar asks for. */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** The number of new posts of the users I follow. */
    public void getBlogFocus(ApiCallback2<BlogFocusResponse> callback) {
        ApiGenerator.createService(NearbyApi.class).getNewBlogs()
                .compose(ResponseTransformer.forClass(BlogFocusResponse.class))
                .subscribe(callback);
    }
}
