/*
 * Builds a user profile's gift tab: a three-column grid of gifts whose first row is a
 * FriendInfoView header. The constructor sets up the grid and adds the header before any data
 * arrives. updateInfo passes the user to the header, and setGifts adds up the gift counts into the
 * header's total before handing the list to the adapter.
 */
package com.drarerix.sweetpp.module.home;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.sweetpp.R;

import app.model.GiftInfo2;
import lib.app.core.data.model.UserInfo;
import app.friend.ui.GiftListAdapter;

import java.util.List;

public class FriendGiftView extends FrameLayout {

    public RecyclerView recyclerView;

    public GiftListAdapter adapter;

    public FriendInfoView friendInfoView;

    public FriendGiftView(@NonNull Activity context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View v = layoutInflater.inflate(R.layout.view_friend_gift, this);

        recyclerView = v.findViewById(R.id.pull_recycler_view);

        // Bottom padding the height of the details bottom bar, with clipping off, lets the last
        // grid row scroll clear of that bar instead of ending under it.
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.friend_details_bottom_bar_height));
        recyclerView.setClipToPadding(false);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        adapter = new GiftListAdapter();

        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        friendInfoView = new FriendInfoView(context);

        adapter.addHeaderView(friendInfoView);
    }

    public void updateInfo(UserInfo info, boolean isMe) {
        friendInfoView.updateInfo(info ,isMe);
    }

    public void setGifts(List<GiftInfo2> giftInfo2List) {
        int total = 0;
        for (GiftInfo2 gift : giftInfo2List) {
            total = total + gift.count;
        }
        // Counts 2 and 5 give "共7个"; an empty list or all-zero counts skip the call and leave the
        // header's gift bar as it was.
        if (total != 0)
            friendInfoView.setGiftCount(String.format("共%s个", total));
        adapter.setNewData(giftInfo2List);
    }
}
