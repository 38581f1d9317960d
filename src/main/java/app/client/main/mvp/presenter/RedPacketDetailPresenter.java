/*
 * Loads a red packet's details for a ConfigView. loadDetail signs the call with the current time
 * and the packet id, unwraps it with ResponseTransformer and reports through ApiCallback2 either
 * to showConfig or to showError, guarding each against a null mView.
 */
package app.client.main.mvp.presenter;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.config.ConfigInfo;
import app.net.api.UserService;
import app.svga.cache.DeviceUtils;
import app.ui.view.ConfigView;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.disposables.Disposable;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * A red packet's details: the packet and who opened it, handed to showConfig; a failure goes
 * to showError.
 */
public class RedPacketDetailPresenter extends MvpPresenter2<ConfigView> {

    public RedPacketDetailPresenter(ConfigView view) {
        super(view);
    }

    public void loadDetail(String redPacketId) {
        // The timestamp is Unix seconds as a string; because the payload is ConfigInfo, a reply
        // with null data fails and reaches showError.
        ApiGenerator.createService(UserService.class)
                .getRedPacketDetails(redPacketId, String.valueOf(System.currentTimeMillis() / 1000),
                        DeviceUtils.buildSign("redpacket_id", redPacketId))
                .compose(ResponseTransformer.forClass(ConfigInfo.class))
                .subscribe(new ApiCallback2<ConfigInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base presenter through addSubscribe.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(ConfigInfo info) {
                        // The reply arrives later on the main thread, when mView may already be
                        // null.
                        if (mView != null) mView.showConfig(info);
                    }

                    @Override
                    public void onError(String message) {
                        if (mView != null) mView.showError(message);
                    }
                });
    }
}
