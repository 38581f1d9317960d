/*
 * Base presenter that keeps the view in mView and the disposable of every request in one
 * CompositeDisposable. Subclasses register each subscription with addSubscribe and null-check
 * mView in their callbacks, because detachView cancels the requests and then clears the view.
 */
package lib.common.base.ui.mvp.contract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import lib.common.base.mvp.ui.view.BaseView;

/**
 * Presenter holding its view and the requests it started; detachView cancels them.
 */
public class MvpPresenter2<V extends BaseView> {
    public V mView;
    public CompositeDisposable disposables = new CompositeDisposable();

    public MvpPresenter2(V view) {
        this.mView = view;
    }

    public void addSubscribe(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void detachView() {
        // clear disposes every held request but leaves the composite open, so later addSubscribe
        // calls still add to it.
        disposables.clear();
        mView = null;
    }
}
