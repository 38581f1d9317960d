/*
 * Builds one arrival banner for a user: a level icon, the nickname, a caption for the scene and a
 * background chosen by level. The constructor inflates the layout into itself and looks up the
 * child views. When user data is present it also fills and measures the banner, so getViewWidth
 * can report a width before the view is laid out.
 */
package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import app.base.common.utils.ImageLoader2;
import app.config.data.entity.PageInfo;
import app.module.model.data.bean.user.JoinUserInfo;
import app.svga.cache.EntityCache;

public class JoinRoomItem extends FrameLayout {

    public JoinUserInfo userInfo;
    public ImageView iv_label;
    public TextView tv_nick;
    public TextView tv_content;
    public int type;
    public RelativeLayout rl_join_item;
    public View view;

    public JoinRoomItem(@NonNull Context context, JoinUserInfo userinfo, int type) {
        super(context);
        this.type = type;
        this.userInfo = userinfo;
        this.view = LayoutInflater.from(context).inflate(R.layout.item_join_room, this);
        initView();
    }

    private void initView() {
        iv_label = (ImageView) view.findViewById(R.id.iv_label);
        tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        rl_join_item = (RelativeLayout) view.findViewById(R.id.rl_join_item);

        if (userInfo != null) {
            initData();
        }

    }

    public int getViewWidth() {
        // Returns 0 when the user info was null, because the banner is measured only inside
        // initData.
        return rl_join_item.getMeasuredWidth();
    }

    private void initData() {
        String drawableKey;
        int wealth_charmLevel;
        // userType 1 ranks by wealth and any other value by charm; the chosen string supplies both
        // the icon cache key and the numeric level. An empty or null string counts as level 0,
        // while a non-numeric one makes Integer.parseInt throw NumberFormatException.
        if (userInfo.userType == 1) {
            drawableKey = String.format("wealth_%s", userInfo.wealth);
            wealth_charmLevel = TextUtils.isEmpty(userInfo.wealth)?0:Integer.parseInt(userInfo.wealth);
        } else {
            drawableKey = String.format("charm_%s", userInfo.charm);
            wealth_charmLevel = TextUtils.isEmpty(userInfo.charm)?0:Integer.parseInt(userInfo.charm);
        }
        // The icon is set only when a page with that key is in the cache; otherwise the label
        // image keeps its layout default.
        PageInfo currentPage = EntityCache.getInstance().findByNameInCache(drawableKey);
        if (currentPage != null) {
            ImageLoader2.loadImage(currentPage.icon, iv_label);
        }
        tv_nick.setText(userInfo.nickname);
        // CHAT_TYPE and CLUB_TYPE have their own captions; every other scene value, LIVE_TYPE
        // included, gets the third one.
        tv_content.setText(type == JoinRoomAnimView.CHAT_TYPE ? "进入大厅" :
                type == JoinRoomAnimView.CLUB_TYPE ? "进入俱乐部" : "进入直播间");
        rl_join_item.setBackgroundResource(getBgRes(wealth_charmLevel));
        rl_join_item.setPadding(0, 0, 0, 0);

        // Measuring with UNSPECIFIED lets the banner take its natural size, whatever the parent
        // would allow.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rl_join_item.measure(w, h);
    }

    private int getBgRes(int wealth_charm) {
        // Levels fall into three backgrounds: 10 or less, 11 to 25, and above 25. For example,
        // level 18 passes the first test and stops at the 11_25 drawable.
        if (wealth_charm <= 10) {
            return R.drawable.bg_join_anim_6_10;
        }
        if (wealth_charm <= 25) {
            return R.drawable.bg_join_anim_11_25;
        }

        return R.drawable.bg_join_anim_26;
    }
}
