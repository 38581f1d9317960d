package lib.app.data.net.callback;

import core.app.data.net.ApiErrorHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one network result: onSuccess(data), or onError(message) with the text
 * ApiErrorHelper gives for the failure.
 */
public abstract class ApiResultCallback<T> implements SingleObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiErrorHelper.getErrorMessage(e));
    }

    public void onError(String msg) {
    }
}
