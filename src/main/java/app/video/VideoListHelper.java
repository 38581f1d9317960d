/*
 * Makes a RecyclerView autoplay one SingleVideoView at a time, reading each view's URL from its
 * tag. The caller reports the visible range through setVisibleRange and scroll states through
 * onScrollIdle. On idle, the helper plays the first visible item's video, or else searches the
 * following visible items for one that has a URL. As the PlayerManager listener, it handles
 * completion or error by hiding the current view and moving on to the next playable item. It also
 * stores the progress that pause reports, so resumeCurrent can continue from it. setVisibleRange
 * must run before onScrollIdle, because visibleCount limits the search.
 */
package app.video;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.mvideoplayer.SingleVideoView;

public class VideoListHelper implements PlayerManager.PlayerListener {
    // 第一个可见的位置（角标）
    public int firstPosition;
    // 最后一个可见的位置（角标）
    public int lastPosition;
    // 可见数量
    public int visibleCount;
    // 头数
    public int headerCount;
    // 当前播放 view
    public SingleVideoView currentVideoView;
    // 列表视图
    public RecyclerView recyclerView;
    // SingleVideoView的id
    public int videoViewId;
    // 适配器
    public BaseQuickAdapter adapter;
    /**
     * Item index without header rows; it stops the same view at the same index from restarting,
     * and resetPlayback searches onward from it.
     */
    public int playingPosition;
    /**
     * Last position reported by PlayerManager.pause; resumeCurrent restarts from it.
     */
    public long progress;

    /**
     * The adapter must already be set on the RecyclerView and must be a BaseQuickAdapter. If no
     * adapter is set, adapter stays null and onScrollIdle does nothing. Registering here replaces
     * any earlier PlayerManager listener.
     */
    public VideoListHelper(RecyclerView recyclerView, int videoViewId) {
        this.recyclerView = recyclerView;
        this.videoViewId = videoViewId;
        adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        PlayerManager.getInstance().setListener(this);
    }

    /**
     * 从指定位置之后查找第一个有地址的视频并播放
     */
    private void autoPlayFrom(int position) {
        // Checks up to visibleCount items after position. For example, with position 2,
        // visibleCount 3 and headerCount 1, it looks at adapter positions 4, 5 and 6, which are
        // items 3, 4 and 5. Holders that are not bound come back null and are skipped; views
        // without a URL are hidden.
        int next = position;
        for (int i = 0; i < visibleCount; i++) {
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(headerCount + (++next));
            if (holder != null) {
                SingleVideoView videoView = holder.getView(videoViewId);
                if (videoView != null) {
                    String url = getVideoUrl(videoView);
                    if (!TextUtils.isEmpty(url)) {
                        // The first URL found is already the playing view at that index, so the
                        // search stops without a restart.
                        if (currentVideoView != null && currentVideoView == videoView && playingPosition == next) {
                            return;
                        }
                        stopCurrentView();
                        currentVideoView = videoView;
                        currentVideoView.play(url, 0);
                        playingPosition = next;
                        return;
                    } else {
                        videoView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 重置状态
     */
    private void resetPlayback() {
        // Drops the finished view entirely and then searches forward from its index, so playback
        // moves to the next item instead of repeating it.
        if (currentVideoView != null) {
            currentVideoView.removeAllViews();
            currentVideoView.setVisibility(View.GONE);
            currentVideoView = null;
        }
        autoPlayFrom(playingPosition);
    }

    /**
     * 停止当前视频
     */
    private void stopCurrentView() {
        // Hides the view and removes its children but keeps the reference, because callers assign
        // the new current view right after.
        if (currentVideoView != null) {
            currentVideoView.removeAllViews();
            currentVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动监听
     *
     * @param scrollState scrollState
     */
    public void onScrollIdle(int scrollState) {
        // Only the idle state starts playback; scrolling states are ignored.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (adapter != null && recyclerView != null) {
                // Re-read on each idle call, so adapter positions include the header rows as they
                // are now.
                headerCount = adapter.getHeaderLayoutCount();
                BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(firstPosition + headerCount);
                if (holder == null) {
                    return;
                }
                SingleVideoView videoView = holder.getView(videoViewId);
                if (videoView == null) {
                    return;
                }
                // The first visible item is already playing, so nothing restarts.
                if (currentVideoView != null && currentVideoView == videoView && playingPosition == firstPosition) {
                    return;
                }
                // A view without a tag passes an empty URL, which sends startVideo into the
                // forward search.
                startVideo(videoView, getVideoUrl(videoView));
            }
        }
    }

    /**
     * Detach
     */
    public void detach() {
        // After this, onScrollIdle does nothing because adapter is null; PlayerManager still holds
        // its weak reference to this helper.
        currentVideoView = null;
        recyclerView = null;
        adapter = null;
    }

    /**
     * 暂停当前播放
     */
    public void pauseCurrent() {
        // The view is kept, so resumeCurrent can play it on.
        if (currentVideoView != null) {
            // currentVideoView is not cleared here, so resumeCurrent can play the same view again.
            currentVideoView.pause();
        }
    }

    /**
     * 恢复当前播放
     */
    public void resumeCurrent() {
        // Restarts the current view's URL at the stored progress. progress changes only when
        // PlayerManager.pause reports, so a pause at 12000 makes play start at 12000.
        if (currentVideoView != null) {
            final String videoUrl = getVideoUrl(currentVideoView);
            if (!TextUtils.isEmpty(videoUrl)) {
                currentVideoView.play(videoUrl, progress);
            }
        }
    }

    @Override
    public void onCompletion() {
        // Completion and error both move playback on from playingPosition.
        resetPlayback();
    }

    @Override
    public void onError() {
        resetPlayback();
    }

    @Override
    public void onInfo() {

    }

    @Override
    public void onProgress(long progress) {
        this.progress = progress;
    }

    @Override
    public void onPrepared() {

    }

    /**
     * 设置可见范围
     *
     * @param first first
     * @param last  last
     */
    public void setVisibleRange(int first, int last) {
        firstPosition = first;
        lastPosition = last;
        // For example, first 2 and last 5 give 4. A last of 0 gives 0 even when first is 0, so
        // autoPlayFrom then checks nothing.
        visibleCount = lastPosition == 0 ? 0 : lastPosition - firstPosition + 1;
    }

    /**
     * With a URL, it stops the old view and plays this one from 0 at firstPosition. Without one,
     * it hides this view and plays the next visible item that has a URL.
     */
    private void startVideo(SingleVideoView videoView, String url) {
        if (videoView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            stopCurrentView();
            currentVideoView = videoView;
            currentVideoView.play(url, 0);
            playingPosition = firstPosition;
        } else {
            videoView.setVisibility(View.GONE);
            videoView.removeAllViews();
            autoPlayFrom(firstPosition);
        }
    }

    /**
     * 获取 videoView url
     *
     * @param videoView videoView
     * @return url，没有时为空字符串
     */
    private String getVideoUrl(SingleVideoView videoView) {
        // The tag holds the URL; a null tag becomes an empty string, which TextUtils.isEmpty
        // treats as no video.
        return videoView.getTag() == null ? "" : videoView.getTag().toString();
    }
}
