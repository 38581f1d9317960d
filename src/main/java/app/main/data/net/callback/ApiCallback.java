package app.main.data.net.callback;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import core.app.data.net.ApiErrorHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Subscriber of a stream of results: onNext(item) for each, onComplete() at the end, or
 * onError(message). Subscribed to a Single it gets onSuccess(item), which by default is onNext
 * followed by onComplete.
 */
public abstract class ApiCallback<T> implements Subscriber<T>, SingleObserver<T> {

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T item) {
    }

    @Override
    public void onSuccess(T item) {
        onNext(item);
        onComplete();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiErrorHelper.getErrorMessage(e));
    }

    public void onError(String message) {
    }
}
