/*
 * Runs the login screen's server calls. reportPermissionState fetches device info and answers with
 * showEmptyMembers. thirdPartyLogin and oneKeyLogin each build a UserService call with the device
 * id and a sign, then hand it to login. login converts the reply to LoginResult and saves it
 * through UserApi.saveLoginResult before the callback runs. It then reports updateMember with the
 * isNew flag and the given third-party info, or showError with the failure message.
 */
package app.main.client.login.presenter;

import com.drarerix.modellib.data.model.TPUserInfo;
import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.client.data.model.bean.LoginResult;
import app.data.FileDownloader;
import app.data.UserApi;
import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import app.net.api.UserService;
import app.svga.cache.DeviceUtils;
import app.ui.view.TeamMemberView;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * Login screen: the device report (answered by showEmptyMembers), WeChat/QQ login and
 * one-key carrier login. A login keeps its session and reaches the view as
 * updateMember(isNew, account); a failure as showError.
 */
public class TPLoginPresenter extends MvpPresenter2<TeamMemberView> {

    public TPLoginPresenter(TeamMemberView view) {
        super(view);
    }

    public void reportPermissionState() {
        FileDownloader.fetchDeviceInfo().subscribe(new ApiCallback2<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse data) {
                if (mView != null) mView.showEmptyMembers();
            }
        });
    }

    public void thirdPartyLogin(TPUserInfo userInfo, String type, String openId, String nickName, String avatar,
                                int gender, String unionId, String deviceToken) {
        String device = DeviceUtils.getDeviceId();
        // A third-party login is signed over the key "openid" and the open id; userInfo is passed
        // on so the view gets it back with the result.
        login(ApiGenerator.createService(UserService.class).loginWithOpenId(type, openId, unionId, nickName, gender,
                avatar, deviceToken, device, DeviceUtils.buildSign("openid", openId)), userInfo);
    }

    public void oneKeyLogin(String loginToken, String deviceToken) {
        String device = DeviceUtils.getDeviceId();
        // One-key login signs over "device" and the device id, and passes null as userInfo, so
        // updateMember receives null for this path.
        login(ApiGenerator.createService(UserService.class).quickLogin(loginToken, deviceToken, device,
                DeviceUtils.buildSign("device", device)), null);
    }

    private void login(Single<ApiResponse<LoginResult>> call, final TPUserInfo userInfo) {
        // doOnSuccess runs before the observer's onSuccess, so the login result is already saved
        // when the view is told.
        call.compose(ResponseTransformer.forClass(LoginResult.class))
                .doOnSuccess(UserApi::saveLoginResult)
                .subscribe(new ApiCallback2<LoginResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(LoginResult data) {
                        if (mView != null) mView.updateMember(data.getIsNew(), userInfo);
                    }

                    @Override
                    public void onError(String message) {
                        if (mView != null) mView.showError(message);
                    }
                });
    }
}
