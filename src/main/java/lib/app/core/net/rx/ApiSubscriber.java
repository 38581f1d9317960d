package lib.app.core.net.rx;

import core.app.data.net.ApiErrorHelper;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * Observer of one network result that can be disposed: onNext(data), or onError(message) with the
 * text ApiErrorHelper gives for the failure.
 */
public abstract class ApiSubscriber<T> extends DisposableSingleObserver<T> {
    public abstract void onNext(T data);

    public abstract void onError(String message);

    @Override
    public void onSuccess(T data) {
        onNext(data);
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiErrorHelper.getErrorMessage(e));
    }
}
