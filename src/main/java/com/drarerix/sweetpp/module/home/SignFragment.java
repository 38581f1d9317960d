/*
 * Shows recommended users as a stack of swipeable cards. initView builds the adapter, presenter
 * and loading dialog, requests the first page through presenter.loadUserList, and then wires the
 * swipe helpers. The presenter answers through the SessionView callbacks: showSessions appends
 * cards, hands the list to swipeHelper and advances page, while setSessionState swaps the buttons
 * for a retry tip. Button and card-child clicks skip, follow, report or blacklist the user on the
 * front card (adapter item 0), or toggle its video and sound. videoPaused and the static
 * soundEnabled flag hold that playback state between clicks, hiding and stopping.
 */
package com.drarerix.sweetpp.module.home;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.base.BaseMainFragment;
import com.drarerix.sweetpp.module.home.card.widget.cardswipelayout.CardLayoutManager;
import com.drarerix.sweetpp.mvideoplayer.CardVideoView;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import app.data.UserApi;
import core.app.data.api.SignApi;
import lib.app.core.data.model.UserInfo;
import core.app.data.model.bean.ReportReason;
import app.config.data.entity.FollowListItem;
import app.config.BannerInfo;
import app.config.data.model.FloatAdData;
import app.config.data.entity.list.FriendItem;
import app.main.core.data.model.blog.BlogList;
import core.app.data.net.callback.ApiCallback2;
import app.main.core.net.response.BaseResponse;
import core.app.data.net.ApiErrorHelper;
import app.friend.ui.item.SignListAdapter;
import core.app.ui.home.sign.card.swipe.callback.CardSwipeCallback;
import core.app.ui.home.sign.card.swipe.callback.CardSwipeListener;
import core.app.ui.home.sign.card.swipe.callback.SwipeHelper;
import core.app.ui.home.sign.card.swipe.helper.CardHelper;
import app.nav.Navigator;
import lib.app.main.mvp.presenter.FriendListPresenter;
import app.ui.view.SessionView;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.List;

/**
 * 推荐
 */
public class SignFragment extends BaseMainFragment implements BaseQuickAdapter.OnItemChildClickListener, SessionView {

    @BindView(R.id.cards)
    public RecyclerView recyclerView;
    @BindView(R.id.next)
    public ImageView next;
    @BindView(R.id.like)
    public ImageView like;
    @BindView(R.id.sgin_fail_tips)
    public TextView sgin_fail_tips;
    @BindView(R.id.sign_buttn)
    public RelativeLayout sign_buttn;

    public SignListAdapter adapter;
    public LoadingDialog2 loadingDialog;
    public FriendListPresenter presenter;
    /**
     * Static, so every instance of the fragment shares it; it is also stored under "sound" in
     * PropertiesUtil and read back in initView.
     */
    public static boolean soundEnabled;
    /**
     * A single flag for whichever card is in front; the play icon is shown exactly while it is
     * true.
     */
    public boolean videoPaused;
    public CardHelper cardHelper;
    public CardSwipeCallback cardSwipeCallback;
    /**
     * May be null; it is passed to loadUserList as is.
     */
    public UserInfo currentUser;
    public SwipeHelper swipeHelper;
    /**
     * Offset into the recommend list. It grows by each result's item count.
     */
    public int page = 0;

    private void initCardSwipe() {
        sgin_fail_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries from the current page offset, so cards already loaded are not requested
                // again.
                loadingDialog.show();
                presenter.loadUserList("recommend", page, currentUser, 1);
            }
        });
        cardSwipeCallback = new CardSwipeCallback();
        cardSwipeCallback.setOnSwipedListener(new CardSwipeListener<FriendItem>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, float density, int direction) {
                // Logging only.
                switch (direction) {
                    case ItemTouchHelper.LEFT:
                        Log.e("aaa", "swiping direction=left");
                        break;
                    case ItemTouchHelper.RIGHT:
                        Log.e("aaa", "swiping direction=right");
                        break;
                    case ItemTouchHelper.UP:
                        Log.e("aaa", "swiping direction=up");
                        break;
                    case ItemTouchHelper.DOWN:
                        Log.e("aaa", "swiping direction=down");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, FriendItem friend, int direction) {
                // Loads more once two or fewer cards remain. Example: page 20 (set by the first
                // result of 20) asks for the cards from 20 on.
                if(adapter.getData().size() <= 2){
                    presenter.loadUserList("recommend", page, currentUser, 1);
                }
            }

            @Override
            public void onAllSwiped() {
                // When the stack runs out, the tip replaces the buttons, and tapping the tip
                // requests more cards.
                sgin_fail_tips.setVisibility(View.VISIBLE);
                sign_buttn.setVisibility(View.GONE);
            }
        });
        // 创建用于控制卡片滑动的辅助类
        swipeHelper = new SwipeHelper<FriendItem>(recyclerView, cardSwipeCallback);
        // 创建用于模拟卡片滑动的辅助类
        cardHelper = new CardHelper(swipeHelper);
        // 设置 RecyclerView 的布局管理器（使用自定义的 CardLayoutManager）
        CardLayoutManager cardLayoutManager = new CardLayoutManager(cardHelper, cardSwipeCallback);
        recyclerView.setLayoutManager(cardLayoutManager);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_sign;
    }

    @Override
    public void init() {
        // Shows the dialog that initView creates, so it needs initView to have run first;
        // showSessions dismisses it.
        loadingDialog.show();
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog2(getActivity());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SignListAdapter();
        recyclerView.setAdapter(adapter);
        // Sound defaults to off when no preference is stored.
        soundEnabled = PropertiesUtil.getInstance().getBoolean("sound", false);
        presenter = new FriendListPresenter(this);
        currentUser = UserApi.getCurrentUser();
        if(null != currentUser) {
            currentUser.ensureLoaded();
        }
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Requests from offset 0; the result arrives in showSessions, which uses swipeHelper, so
        // initCardSwipe below must have run before that callback.
        presenter.loadUserList("recommend", page, currentUser, 1);
        initCardSwipe();
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // The adapter is null until initView runs, so hide/show changes before then are ignored.
        // Otherwise the front video is paused on both hiding and showing.
        if(null == adapter){
            return;
        }
        pauseFrontVideo();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter ada, View view, int position) {
        if(null == ada){
            return;
        }
        FriendItem rec = (FriendItem) ada.getItem(position);
        if (null == rec)
            return;
        int id = view.getId();
        // The video and sound handlers act on the views of the card at position 0, whatever
        // position was clicked.
        BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        switch (id) {
            case R.id.sgin_videoView:{
                // A front card without a video URL ignores taps on the video area.
                if(TextUtils.isEmpty(adapter.getData().get(0).user.getVideoUrl())) {
                    return;
                }
                ImageView iv_play = viewHolder.getView(R.id.sgin_play);
                final CardVideoView videoView = view.findViewById(id);
                // Tapping the video or the play icon flips the same flag, so either one pauses or
                // resumes, and the icon stays visible while paused.
                videoPaused = !videoPaused;
                videoView.setPaused(videoPaused);
                iv_play.setVisibility(videoPaused ? View.VISIBLE : View.GONE);
            }
            break;
            case R.id.sgin_play:{
                ImageView iv_play = view.findViewById(id);
                final CardVideoView videoView = viewHolder.getView(R.id.sgin_videoView);
                videoPaused = !videoPaused;
                videoView.setPaused(videoPaused);
                iv_play.setVisibility(videoPaused ? View.VISIBLE : View.GONE);
            }
            break;
            case R.id.sgin_sound:{
                ImageView voice = view.findViewById(id);
                final CardVideoView videoView = viewHolder.getView(R.id.sgin_videoView);
                // setVolume gets 50.0F when sound is turned on and 0 when it is off. The choice is
                // saved so later launches start with it.
                if (!soundEnabled) {
                    soundEnabled = true;
                    videoView.setVolume(50.0F);
                } else {
                    soundEnabled = false;
                    videoView.setVolume(0.0F);
                }
                PropertiesUtil.getInstance().setBoolean("sound", soundEnabled);
                voice.setImageResource(soundEnabled ? R.mipmap.sign_sound_checked : R.mipmap.sign_sound_unchecked);
            }
            break;
            case R.id.sgin_data:{
                // Uses the clicked item's user, while follow, report and blacklist always use item
                // 0.
                Navigator.openFriendDetails(getActivity(), rec.user.getUserid());
            }
            break;
            case R.id.sgin_nolike:{
                showMoreActions();
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pauses the front video whenever the fragment stops.
        pauseFrontVideo();
    }

    @OnClick({R.id.next, R.id.like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next://后
                // Skips the front card by swiping it left through cardHelper.
                cardHelper.swipeCard(ItemTouchHelper.LEFT);
                break;
            case R.id.like://赞
                // The follow request is sent and the details screen opens at once, without waiting
                // for the follow result.
                followUser();
                Navigator.openFriendDetails(getActivity(), adapter.getData().get(0).user.getUserid());
                break;
        }
    }

    private void praise(String userId) {
        // Returns early when the adapter has no data list.
        if(null == adapter.getData()){
            return;
        }
        SignApi.praise(userId)
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        if (TextUtils.isEmpty(message)) {
                            // Falls back to a fixed failure text when the server gives no message.
                            message = "点赞失败";
                        }
                        ToastUtil.showText(message);
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        super.onSuccess(data);
                        ToastUtil.showText("点赞成功");
                    }
                });
    }

    private void followUser(){
        // Follows the front card's user; the result is only toasted.
        UserApi.followUser(adapter.getData().get(0).user.getUserid())
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.showText(message);
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        ToastUtil.showResource(R.string.follow_success);
                    }
                });
    }

    private void reportUser(int reason) {
        // The reason code comes from the ReportReason picked in promptReport; the target is the
        // front card's user.
        SignApi.tipOff(adapter.getData().get(0).user.getUserid(), reason)
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.showResource(R.string.tip_off_failed);
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        ToastUtil.showResource(R.string.tip_off_success);
                    }
                });
    }

    private void addToBlacklist() {
        // Blacklists the front card's user; success and failure are only toasted.
        SignApi.addBlacklist(adapter.getData().get(0).user.getUserid())
                .subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.showText("加入黑名单失败");
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        ToastUtil.showText("加入黑名单成功");
                    }
                });
    }

    /**
     * Pauses the front card's video if its play icon is hidden. Does nothing for an empty list, a
     * card without a video URL or a front card not laid out yet.
     */
    private void pauseFrontVideo(){
        if(adapter.getData().size() == 0){
            return;
        }
        if (!TextUtils.isEmpty(adapter.getData().get(0).user.getVideoUrl())) {
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
            // Null while cards that just arrived are not laid out yet.
            if(null == viewHolder){
                return;
            }
            ImageView iv_play = viewHolder.getView(R.id.sgin_play);
            final CardVideoView videoView = viewHolder.getView(R.id.sgin_videoView);
            // Acts only when the play icon is hidden, i.e. the video is playing, so a card that is
            // already paused is left as it is.
            if(iv_play.getVisibility() == View.GONE) {
                videoPaused = true;
                videoView.setPaused(videoPaused);
                iv_play.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMoreActions() {
        // Two entries: report opens the reason list in promptReport, and blacklist opens the
        // confirmation in promptBlacklist.
        new ActionSheetDialog(getContext())
                .builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        promptReport();
                    }
                })
                .addSheetItem("拉黑", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        promptBlacklist();
                    }
                })
                .show();
    }

    private void promptBlacklist() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.black_list_tip)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The blacklist request is sent only after the user confirms.
                        addToBlacklist();
                        dialog.dismiss();
                    }
                }).show();
    }

    private void promptReport() {
        final ArrayAdapter<ReportReason> reasonAdapter = new ArrayAdapter<ReportReason>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                ReportReason.getReasons());

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tip_off)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(reasonAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index into the list from ReportReason.getReasons(); the
                        // dialog closes whether or not a reason was found.
                        ReportReason reason = reasonAdapter.getItem(which);
                        if (reason != null) {
                            reportUser(reason.code);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private Flowable<BlogList> loadRecommend(boolean night) {
        // Fetches 20 items from the current page offset. On error it toasts the message and
        // resumes with an empty Flowable, so subscribers complete with no items.
        return SignApi.getUserList("recommend", page, 20, night)
                .onErrorResumeNext(new Function<Throwable, Publisher<BlogList>>() {
                    @Override
                    public Publisher<BlogList> apply(Throwable throwable) throws Exception {
                        ToastUtil.showText(ApiErrorHelper.getErrorMessage(throwable));
                        return Flowable.empty();
                    }
                });
    }

    @Override
    public void setSessionState(String state, boolean isInit) {
        // Whatever state is passed, it shows the retry tip and hides the buttons.
        sgin_fail_tips.setVisibility(View.VISIBLE);
        sign_buttn.setVisibility(View.GONE);
    }

    @Override
    public void showSessions(List<FriendItem> items) {
        loadingDialog.dismiss();
        // A null list only dismisses the dialog; cards, page and visibility stay unchanged.
        if (null != items) {
            int size = items.size();
            adapter.addData(items);
            // swipeHelper gets the adapter's whole list again after each append, so it tracks old
            // and new cards together.
            swipeHelper.setDataList(adapter.getData());
            // For example, results of 20 and then 15 leave page at 35. An empty result leaves page
            // unchanged and shows the retry tip.
            page += size;
            if(size > 0) {
                sgin_fail_tips.setVisibility(View.GONE);
                sign_buttn.setVisibility(View.VISIBLE);
            } else {
                sgin_fail_tips.setVisibility(View.VISIBLE);
                sign_buttn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSession(List<FriendItem> items, List<BannerInfo> bannerInfos, List<FollowListItem> followListItems, FloatAdData floatAdData) {

    }

    @Override
    public void showSessionError(String message) {

    }

    @Override
    public void showSessionCount(int count) {

    }
}
