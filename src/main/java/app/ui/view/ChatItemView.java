/*
 * Declares callbacks that show a page of BlogNewsItem, show a status name, and add an item from a
 * BlogClickEvent with a code.
 */
package app.ui.view;

import app.config.data.model.blog.BlogClickEvent;
import app.config.data.model.blog.BlogNewsItem;

import lib.common.base.mvp.ui.view.BaseView;

import java.util.List;

public interface ChatItemView extends BaseView {
    void showMessages(List<BlogNewsItem> dataPage);

    void showStatus(String name);
    void addItem(BlogClickEvent blogClickEvent, int code);
}
