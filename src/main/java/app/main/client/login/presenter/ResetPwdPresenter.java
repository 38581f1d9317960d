/*
 * Drives the reset-password screen. sendCode asks the server for an SMS code of type 2 for the
 * mobile, and resetPassword sends the mobile, code and new password together with a sign built
 * from the mobile. Both calls use the inner Callback, which registers each subscription with the
 * presenter and routes any failure message to showError.
 */
package app.main.client.login.presenter;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.data.UserApi;
import app.main.core.net.response.BaseResponse;
import app.net.api.UserService;
import app.svga.cache.DeviceUtils;
import app.ui.view.StateView;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.disposables.Disposable;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * Forgotten password: the SMS code for a registered mobile (type 2) and the reset with that
 * code. The code sent reaches the view as showLoading, the reset as hideStateLoading, a
 * failure as showError.
 */
public class ResetPwdPresenter extends MvpPresenter2<StateView> {
    public static final int CODE_TYPE_RESET = 2;

    public ResetPwdPresenter(StateView view) {
        super(view);
    }

    public void sendCode(String mobile) {
        UserApi.sendVerifyCode(CODE_TYPE_RESET, mobile).subscribe(new Callback() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (mView != null) mView.showLoading();
            }
        });
    }

    public void resetPassword(String mobile, String code, String password) {
        // The area code comes from UserApi, the sign is built over the key "mobile" and the
        // number, and the reply is converted with ResponseTransformer for BaseResponse.
        ApiGenerator.createService(UserService.class)
                .resetPassword(UserApi.AREA_CODE, mobile, code, password, DeviceUtils.buildSign("mobile", mobile))
                .compose(ResponseTransformer.forClass(BaseResponse.class))
                .subscribe(new Callback() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (mView != null) mView.hideStateLoading();
                    }
                });
    }

    private abstract class Callback extends ApiCallback2<BaseResponse> {
        @Override
        public void onSubscribe(Disposable d) {
            // Each call is registered with the presenter through addSubscribe.
            addSubscribe(d);
        }

        @Override
        public void onError(String message) {
            // The null check keeps a reply that arrives without a view from throwing.
            if (mView != null) mView.showError(message);
        }
    }
}
