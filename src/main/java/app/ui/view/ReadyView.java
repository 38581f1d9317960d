/*
 * Adds no methods; an implementer needs only the BaseView contract.
 */
package app.ui.view;

import lib.common.base.mvp.ui.view.BaseView;

public interface ReadyView extends BaseView {
}
