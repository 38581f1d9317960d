/*
 * Tracks per-user blog notification counts: the latest comment tip message and the number of new
 * posts from followed users. Both are persisted in PropertiesUtil under keys formatted with the
 * user ID. The combined total is pushed to a badge listener, and tips and counts go to a tips
 * listener. loadLocalState has to run first so userId is set and cached values are restored.
 * Incoming tips arrive through onTipsReceived. A "new_blogs" tip triggers a server fetch of the
 * focus count, and a "blog_comment" tip replaces the stored tip. release detaches the listeners,
 * drops the singleton and sets closed, which makes the clear and receive calls return early.
 */
package d.u.d.j.feed;

import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.pingan.baselibs.utils.PropertiesUtil;

import app.base.common.utils.JsonUtils;
import app.main.data.api.DataManager;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import app.main.core.data.model.blog.BlogFocusResponse;
import core.app.data.net.callback.ApiCallback2;

/**
 * 动态消息提醒管理
 */
public class BlogNewsManager {
    /**
     * Created lazily without synchronization. After release sets it to null, the next getInstance
     * builds a fresh manager with default field values.
     */
    public static BlogNewsManager instance;
    public ToolTipsMsg tipsMsg;
    public int focusCount;
    /**
     * Last total sent to focusCountListener. updateBadge compares against it to skip repeats, and
     * because it starts at 0 a first total of 0 is not reported.
     */
    public int totalCount = 0;
    public FocusCountListener focusCountListener;
    public TipsListener tipsListener;
    /**
     * Set by release and reset to false by loadLocalState.
     */
    public boolean closed = false;

    public String userId;
    /**
     * %s is filled with userId so each account keeps its own cached values.
     */
    public static final String NEWS_CACHE_KEY = "blogNews%s";
    public static final String FOCUS_CACHE_KEY = "blogFocus%s";

    public static BlogNewsManager getInstance() {
        if (instance == null) {
            instance = new BlogNewsManager();
        }
        return instance;
    }

    /**
     * On success the fetched count is stored and cached. Whatever tipsListener returns decides
     * whether focusCount is included in the badge total; with no listener it is left out. Errors
     * are ignored and the previous count stays.
     */
    private void refreshFocusCount() {
        DataManager.getInstance().getBlogFocus(new ApiCallback2<BlogFocusResponse>() {
            @Override
            public void onSuccess(BlogFocusResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    focusCount = response.focusCount;
                    boolean handled = false;
                    if (tipsListener != null) {
                        handled = tipsListener.onFocusCountChanged(focusCount);
                    }
                    PropertiesUtil.getInstance().putInt(String.format(FOCUS_CACHE_KEY, userId), focusCount);
                    updateBadge(handled);
                }
            }

            @Override
            public void onError(String reason) {

            }
        });
    }

    /**
     * Returns this for chaining. With no current user, userId and the in-memory state are left
     * unchanged. An empty cached string leaves tipsMsg as it was.
     */
    public BlogNewsManager loadLocalState() {
        UserInfo userInfo = UserApi.getCurrentUser();
        if (userInfo == null) {
            return this;
        }
        userId = userInfo.getUserId();
        String json = PropertiesUtil.getInstance().getString(String.format(NEWS_CACHE_KEY, userId), "");
        focusCount = PropertiesUtil.getInstance().getInt(String.format(FOCUS_CACHE_KEY, userId), 0);
        if (!TextUtils.isEmpty(json)) {
            tipsMsg = JsonUtils.fromJson(json, ToolTipsMsg.class);
        }
        closed = false;
        return this;
    }

    /**
     * Persisted tips and counts are kept, so a later loadLocalState for the same user restores
     * them.
     */
    public void release() {
        focusCountListener = null;
        tipsListener = null;
        instance = null;
        closed = true;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCountListener(FocusCountListener listener) {
        this.focusCountListener = listener;
        // The listener first receives only the tip number, then updateBadge sends tip plus focus
        // count if that differs from totalCount. For example, with tip 2, focus 3 and totalCount
        // 0, it receives 2 and then 5.
        if (tipsMsg != null && focusCountListener != null) {
            focusCountListener.onTotalCountChanged(tipsMsg.number);
        }
        updateBadge(true);
    }

    public void setTipsListener(TipsListener listener) {
        this.tipsListener = listener;
        if (tipsMsg != null && tipsListener != null) {
            tipsListener.onTipsReceived(tipsMsg);
        }
        // The returned flag is ignored here; updateBadge(true) below always includes focusCount.
        if (focusCount != 0 && tipsListener != null) {
            tipsListener.onFocusCountChanged(focusCount);
        }
        updateBadge(true);
    }

    public void clearNewsTips() {
        if (closed) {
            return;
        }
        tipsMsg = null;
        PropertiesUtil.getInstance().putString(String.format(NEWS_CACHE_KEY, userId), "");
        updateBadge(true);
    }

    public void clearFocusCount() {
        if (closed) {
            return;
        }
        focusCount = 0;
        PropertiesUtil.getInstance().putInt(String.format(FOCUS_CACHE_KEY, userId), 0);
        updateBadge(true);
    }

    /**
     * Tips with any other position are ignored.
     */
    public void onTipsReceived(ToolTipsMsg tipsMsg) {
        if (tipsMsg == null || closed) {
            return;
        }
        if ("new_blogs".equals(tipsMsg.position)) {
            refreshFocusCount();
        } else if ("blog_comment".equals(tipsMsg.position)) {
            this.tipsMsg = tipsMsg;
            if (tipsListener != null) {
                tipsListener.onTipsReceived(tipsMsg);
            }
            PropertiesUtil.getInstance().putString(String.format(NEWS_CACHE_KEY, userId), JsonUtils.toJson(this.tipsMsg));
            updateBadge(true);
        }
    }

    /**
     * Example: tip number 4 and focusCount 2 give 6 when tipsUpdate is true and 4 when it is
     * false. The listener is called only when this differs from totalCount.
     */
    private void updateBadge(boolean tipsUpdate) {
        int total = 0;
        if (tipsMsg != null) {
            total += tipsMsg.number;
        }
        if (tipsUpdate) {
            total += focusCount;
        }
        if (total == totalCount) {
            return;
        }
        totalCount = total;
        if (focusCountListener != null) {
            focusCountListener.onTotalCountChanged(totalCount);
        }
    }

    public interface TipsListener {
        void onTipsReceived(ToolTipsMsg tipsMsg);

        boolean onFocusCountChanged(int count);
    }

    public interface FocusCountListener {

        /**
         * 新的,全部
         */
        void onTotalCountChanged(int count);
    }
}
