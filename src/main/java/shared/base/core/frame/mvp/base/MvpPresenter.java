/*
 * Minimal presenter that holds its view in a public field. detachView nulls the field, so callers
 * must null-check view before each use.
 */
package shared.base.core.frame.mvp.base;

import lib.common.base.mvp.ui.view.BaseView;

/**
 * Presenter holding its view until detachView.
 */
public class MvpPresenter<V extends BaseView> {
    public V view;

    public MvpPresenter(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
