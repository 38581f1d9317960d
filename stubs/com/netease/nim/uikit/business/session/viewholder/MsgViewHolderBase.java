package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Stand-in for the UIKit's message cell: one per list row. The row (avatars, name line, bubble
 * container) is the stand-in's; subclasses inflate getContentResId() into contentContainer and bind it.
 * Each bind: message is set, inflateContentView(), the bubble background, bindContentView().
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected View view;
    protected Context context;
    protected FrameLayout contentContainer;
    protected IMMessage message;
    /**
     * Unlike the UIKit, where a long press on the bubble opens the message menu, this default
     * listener only consumes the press and does nothing.
     */
    protected View.OnLongClickListener longClickListener = v -> true;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    /** Background of a received bubble; 0 for none. */
    public int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    public int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    /** A centred cell without avatars (notices). */
    public boolean isMiddleItem() {
        return false;
    }

    public void onItemClick() {
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /** Builds the row and inflates the content layout into it. */
    public View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        contentContainer = view.findViewById(R.id.nim_message_item_content);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        contentContainer.setOnClickListener(v -> onItemClick());
        return view;
    }

    public void bind(IMMessage m) {
        message = m;
        inflateContentView();
        boolean middle = isMiddleItem(), in = isReceivedMessage();
        avatar(view.findViewById(R.id.nim_message_item_portrait_left), !middle && in);
        avatar(view.findViewById(R.id.nim_message_item_portrait_right), !middle && !in);
        ((LinearLayout) view.findViewById(R.id.nim_message_item_body))
                .setGravity(middle ? Gravity.CENTER_HORIZONTAL : in ? Gravity.START : Gravity.END);
        TextView name = view.findViewById(R.id.nim_message_item_nickname);
        String line = middle ? "" : in ? displayName(m.getFromAccount())
                : m.getStatus() == MsgStatusEnum.fail ? context.getString(R.string.nim_send_failed) : "";
        name.setText(line);
        name.setVisibility(TextUtils.isEmpty(line) ? View.GONE : View.VISIBLE);
        int background = middle ? 0 : in ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }

    private void avatar(TextView v, boolean shown) {
        v.setVisibility(shown ? View.VISIBLE : View.GONE);
        String from = message.getFromAccount() == null ? "?" : displayName(message.getFromAccount());
        v.setText(from.isEmpty() ? "?" : from.substring(0, 1));
        v.setOnClickListener(x -> {
            if (NimUIKitImpl.sessionListener != null) {
                NimUIKitImpl.sessionListener.onAvatarClicked(context, message);
            }
        });
        v.setOnLongClickListener(x -> {
            if (NimUIKitImpl.sessionListener != null) {
                NimUIKitImpl.sessionListener.onAvatarLongClicked(context, message);
            }
            return true;
        });
    }

    /** The IM profile's name, else the account. */
    public static String displayName(String account) {
        NimUserInfo user = NimUIKitImpl.userInfoProvider.getUserInfo(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }
}
