/*
 * Lists recent private chats and the available chat rooms. Recent chats load in two steps through
 * RecentContactPresenter. onTopAllRecentContact stores the pinned contacts, and onLoadLocalResult
 * then puts them ahead of the sorted rest, replaces the adapter data and empties the store for the
 * next round. A received message, revealing the tab and resuming it each trigger load. Rooms are
 * fetched in init and on reveal and rebuilt as inflated rows. The message observer and the
 * presenter are released in onDestroyView.
 */
package com.drarerix.sweetpp.module.msg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.base.BaseMainFragment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.rabbit.mvp.mvpview.RecentContactMvpView;
import com.netease.nim.uikit.rabbit.mvp.presenter.RecentContactPresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import app.api.response.ResponseTransformer;
import app.main.core.data.model.RoomList;
import app.net.api.NearbyApi;
import core.app.data.net.callback.ApiCallback2;
import io.realm.RealmList;
import shared.app.ui.notify.SessionHelper2;
import lib.app.core.data.model.HeaderInfo;
import lib.app.core.data.model.TopInfo;

/**
 * The messages tab: the recent private chats, pinned ones first, newest first, each with its last
 * message and unread count; a tap opens the chat. Reloads when shown, when its screen comes back
 * and when a message comes in. Above them the chat rooms (nearby/chatroom/rooms.php) to enter;
 * 清空 clears the list.
 */
public class MsgFragment extends BaseMainFragment implements RecentContactMvpView {
    public RecyclerView rv_list;
    public TextView tv_empty;
    public LinearLayout ll_rooms;
    public RecentContactPresenter presenter;
    /**
     * Pinned contacts from the presenter, held only until onLoadLocalResult merges them into the
     * list.
     */
    public final List<RecentContact> pinned = new ArrayList<>();
    public final BaseQuickAdapter<RecentContact, BaseViewHolder> adapter =
            new BaseQuickAdapter<RecentContact, BaseViewHolder>(R.layout.item_recent_contact) {
                @Override
                protected void convert(BaseViewHolder helper, RecentContact item) {
                    UserInfoProvider provider = NimUIKit.getUserInfoProvider();
                    // Without a provider or a cached user, the contact id is shown as the name.
                    NimUserInfo user = provider == null ? null : provider.getUserInfo(item.getContactId());
                    String name = user == null ? null : user.getName();
                    helper.setText(R.id.tv_nick, name != null ? name : item.getContactId())
                            .setText(R.id.tv_content, SessionHelper2.digest(mContext, item.getAttachment(), item.getContent()))
                            .setText(R.id.tv_unread, String.valueOf(item.getUnreadCount()))
                            .setGone(R.id.tv_unread, item.getUnreadCount() > 0);
                }
            };
    /**
     * Any received message reloads the whole list rather than updating single rows.
     */
    private final Observer<List<IMMessage>> changes = messages -> load();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_msg;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.msg);
    }

    @Override
    public void init() {
        View root = getView();
        rv_list = root.findViewById(R.id.rv_list);
        tv_empty = root.findViewById(R.id.tv_empty);
        ll_rooms = root.findViewById(R.id.ll_rooms);
        // With no title bar there is no clear action.
        if (getTitleLayout() != null) getTitleLayout().setRightText(R.string.msg_clear, v -> clearAll());
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            RecentContact contact = adapter.getItem(position);
            // Null items are ignored.
            if (contact != null) NimUIKit.startP2PSession(getActivity(), contact.getContactId());
        });
        presenter = new RecentContactPresenter(this);
        // Unregistered in onDestroyView with this same instance.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(changes, true);
        load();
        loadRooms();
    }

    public void load() {
        // presenter is null before init, so earlier calls from onResume or onHiddenChanged do
        // nothing.
        if (presenter != null) presenter.requestRecentMsg();
    }

    public void loadRooms() {
        ApiGenerator.createService(NearbyApi.class).getChatRooms().compose(ResponseTransformer.forClass(RoomList.class))
                .subscribe(new ApiCallback2<RoomList>() {
                    @Override
                    public void onSuccess(RoomList rooms) {
                        // The reply can arrive after the fragment is detached. A null list keeps
                        // the old rows.
                        if (!isAdded() || rooms.list == null) return;
                        // Rows are rebuilt from scratch each time, so repeated loads do not
                        // duplicate them.
                        ll_rooms.removeAllViews();
                        for (final RoomList.Room room : rooms.list) {
                            // Inflated with attachToRoot false so the parent's layout params
                            // apply; the view is added explicitly below.
                            TextView entry = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_chat_room, ll_rooms, false);
                            entry.setText(getString(R.string.room_entry, room.name, room.count));
                            // room is final per iteration, so each row opens its own room.
                            entry.setOnClickListener(v -> ChatRoomActivity.start(getActivity(), room.roomid, room.name, room.owner));
                            ll_rooms.addView(entry);
                        }
                    }
                });
    }

    /** Clears every conversation but the service accounts' (RecentContactPresenter.clearAllRecent). */
    public void clearAll() {
        if (presenter == null) return;
        // The adapter's own list is passed, so the redraw and the empty check below read what the
        // presenter left in it.
        presenter.clearAllRecent(adapter.getData());
        adapter.notifyDataSetChanged();
        tv_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
            loadRooms();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the tab is hidden, because onHiddenChanged reloads when it is shown.
        if (!isHidden()) load(); // back from a chat: its messages are read
    }

    @Override
    public void onDestroyView() {
        // Removed together with the view, matching the registration in init.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(changes, false);
        if (presenter != null) presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onTopAllRecentContact(List<RecentContact> list) {
        pinned.clear();
        pinned.addAll(list);
    }

    @Override
    public void onLoadLocalResult(List<RecentContact> recentInfos) {
        // Pinned contacts go first. For example, pinned [A] and sorted recent [B, C] give [A, B,
        // C].
        List<RecentContact> all = new ArrayList<>(pinned);
        presenter.sortRecentContacts(recentInfos);
        all.addAll(recentInfos);
        // Emptied so a later round without a pinned callback does not repeat old entries.
        pinned.clear();
        adapter.setNewData(all);
        tv_empty.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestHeadFail() {
    }

    @Override
    public void onHeaderListResult(RealmList<HeaderInfo> data) {
    }

    @Override
    public void onTopListResult(RealmList<TopInfo> data) {
    }
}
