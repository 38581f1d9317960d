/*
 * Fetches one page of recommended users from the nearby API and hands the result to the view. The
 * "recommend" kind, offset and limit go to searchTopUsers, and the transformer turns the response
 * into a List<FollowListItem>. The request's disposable joins the presenter's set, so detachView
 * cancels it. Each callback checks mView, because detachView clears it.
 */
package lib.app.main.mvp.presenter;

import com.drarerix.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.api.response.ResponseTransformer;
import app.config.data.entity.FollowListItem;
import app.net.api.NearbyApi;
import app.ui.view.OrderListView;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.disposables.Disposable;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * The recommended users strip: limit users from offset go to showOrders, a failure to
 * showToast.
 */
public class RecommendPresenter extends MvpPresenter2<OrderListView> {

    public RecommendPresenter(OrderListView view) {
        super(view);
    }

    public void loadRecommendList(int offset, int limit) {
        // The anonymous TypeToken subclass keeps the full generic type List<FollowListItem> at
        // runtime, which a plain class literal would lose to erasure.
        ApiGenerator.createService(NearbyApi.class).searchTopUsers(offset, "recommend", limit)
                .compose(ResponseTransformer.<List<FollowListItem>>forType(new TypeToken<List<FollowListItem>>() {
                }.getType()))
                .subscribe(new ApiCallback2<List<FollowListItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(List<FollowListItem> data) {
                        // After detachView mView is null, so a response that arrives once the
                        // screen is gone is dropped.
                        if (mView != null) mView.showOrders(data);
                    }

                    @Override
                    public void onError(String message) {
                        if (mView != null) mView.showToast(message);
                    }
                });
    }
}
