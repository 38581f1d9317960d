package lib.common.base.mvp.ui.view;

/**
 * MVP view that shows a list.
 */
public interface BaseListView extends BaseView {
}
