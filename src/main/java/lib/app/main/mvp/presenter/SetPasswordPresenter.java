/*
 * Sends the new login password and its confirmation to the user service, and reports the outcome
 * to a RefreshView. The presenter does not compare the two values; both are sent as given. The
 * disposable is registered, so detachView cancels a pending request.
 */
package lib.app.main.mvp.presenter;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.main.core.net.response.BaseResponse;
import app.net.api.UserService;
import app.ui.view.RefreshView;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.disposables.Disposable;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * Sets the login password (user/login/reset_passwd.php): success reaches onRefreshDone, a failure
 * onRequestFailed.
 */
public class SetPasswordPresenter extends MvpPresenter2<RefreshView> {

    public SetPasswordPresenter(RefreshView view) {
        super(view);
    }

    public void setPassword(String password, String confirm) {
        ApiGenerator.createService(UserService.class).resetLoginPassword(password, confirm)
                .compose(ResponseTransformer.forClass(BaseResponse.class))
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // Only completion is signalled; the BaseResponse body is not read.
                        if (mView != null) mView.onRefreshDone();
                    }

                    @Override
                    public void onError(String message) {
                        // Unless RefreshView overrides it, BaseView's default onRequestFailed
                        // shows the message as a toast.
                        if (mView != null) mView.onRequestFailed(message);
                    }
                });
    }
}
