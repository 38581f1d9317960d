package core.app.module.mvp.presenter;

import com.drarerix.modellib.net.ApiGenerator;

import app.api.response.ResponseTransformer;
import app.config.AccountInfo;
import app.net.api.UserService;
import app.ui.view.MsgView;
import core.app.data.net.callback.ApiCallback2;

/**
 * Album changes: sends the changed photos (JSON list of PhotoUpdateParam) and hands the
 * album the server keeps to showAccount; a refusal goes to showWarning.
 */
public class PhotoPresenter {
    public MsgView view;

    public void attachView(MsgView view) {
        this.view = view;
    }

    public void updatePhotos(String allAlbum) {
        ApiGenerator.createService(UserService.class).setAlbum(allAlbum)
                .compose(ResponseTransformer.forClass(AccountInfo.class))
                .subscribe(new ApiCallback2<AccountInfo>() {
                    @Override
                    public void onSuccess(AccountInfo info) {
                        if (view != null) view.showAccount(info);
                    }

                    @Override
                    public void onError(String message) {
                        if (view != null) view.showWarning(message);
                    }
                });
    }
}
