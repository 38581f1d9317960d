/*
 * Declares callbacks for a RealmList of DynamicModel, a toast text, updating an item from a
 * BlogClickEvent with a code, and removing by code.
 */
package app.ui.view;

import com.drarerix.modellib.data.model.dynamic.DynamicModel;

import app.config.data.model.blog.BlogClickEvent;

import lib.common.base.mvp.ui.view.BaseView;

import io.realm.RealmList;

public interface DynamicView extends BaseView {
    void showDynamics(RealmList<DynamicModel> dataPage);

    void showToast(String text);
    void updateItem(BlogClickEvent blogClickEvent, int code);

    void removeItem(int code);
}
