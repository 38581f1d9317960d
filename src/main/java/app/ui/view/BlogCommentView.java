/*
 * Declares what the comment screen receives: a BlogCommentInfo list, an empty state, error text, a
 * count code and the end of loading.
 */
package app.ui.view;

import com.drarerix.modellib.data.model.dynamic.BlogCommentInfo;

import lib.common.base.mvp.ui.view.BaseView;

import java.util.List;

public interface BlogCommentView extends BaseView {
    void showComments(List<BlogCommentInfo> commentInfos);
    void showEmpty();

    void showError(String text);

    void onCommentCount(int code);

    void hideLoading();
}
