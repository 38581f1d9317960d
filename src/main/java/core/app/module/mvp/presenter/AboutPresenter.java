/*
 * Asks the server for its newest version with InitApi. ResponseTransformer unwraps the reply into
 * UpdateInfo, and the result goes to the view through an ApiCallback2. That callback turns any
 * failure into display text before it reaches onError(String).
 */
package core.app.module.mvp.presenter;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.model.UpdateInfo;
import app.net.api.InitApi;
import app.ui.view.ReportView;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.disposables.Disposable;
import lib.common.base.ui.mvp.contract.MvpPresenter2;

/**
 * About screen: asks the server for a newer version and hands the offer, empty when there
 * is none, to showReport; a failure goes to showToast.
 */
public class AboutPresenter extends MvpPresenter2<ReportView> {

    public AboutPresenter(ReportView view) {
        super(view);
    }

    public void checkUpdate() {
        ApiGenerator.createService(InitApi.class).getNewVersion()
                .compose(ResponseTransformer.forClass(UpdateInfo.class))
                .subscribe(new ApiCallback2<UpdateInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed to the presenter's addSubscribe so the request
                        // is tracked with the presenter's other subscriptions.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(UpdateInfo info) {
                        // mView is checked because the result can arrive after the view is gone.
                        if (mView != null) mView.showReport(info);
                    }

                    @Override
                    public void onError(String message) {
                        // message is the text ApiErrorHelper produced, such as the server's msg or
                        // the network notice.
                        if (mView != null) mView.showToast(message);
                    }
                });
    }
}
