/*
 * Hosts the overlay layers of a room screen and routes each kind of incoming event to the layer
 * that plays it: a marquee for warnings, a barrage surface for bullets, an effect view or a combo
 * helper for gifts, and a queue view for arrivals. Its layout id comes from getViewId and its
 * child views are bound by field, and init builds one GiftAnimUtil that the combo path and the
 * effect view share. Every public entry point ignores a null argument, and destroy releases the
 * barrage surface and the effect view.
 */
package com.netease.nim.uikit.rabbit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.widget.MarqueeView;
import com.pingan.dmlib2.widget.DMSurfaceView;
import com.drarerix.apppublicmodule.anim.EffectGiftAnimView;
import com.drarerix.apppublicmodule.anim.giftanim.widget.BarrageItem;
import com.drarerix.modellib.data.model.BarrageInfo;
import com.drarerix.modellib.data.model.MsgUserInfo;
import com.drarerix.modellib.data.model.gift.GiftInfo;
import com.drarerix.sweetpp.R;

import app.module.common.anim.gift.util.GiftAnimUtil;

import java.util.List;

public class GlobalAnimView extends BaseFrameView {



    @BindView(R.id.marquee)
    public MarqueeView marquee;


    @BindView(R.id.rl_gift_parent)
    public RelativeLayout parent;

    @BindView(R.id.v_svga)
    public EffectGiftAnimView effectGiftAnimView;


    @BindView(R.id.barrage)
    public DMSurfaceView barrageView;

    @BindView(R.id.joinAnimView)
    public JoinRoomAnimView joinRoomAnimView;

    @BindView(com.netease.nim.uikit.R.id.ll_combo)
    public LinearLayout ll_combo;

    @BindView(R.id.ll_common)
    public LinearLayout ll_common;


    /**
     * Created in init and null until then, so the gift and prize methods do nothing before init
     * has run.
     */
    public GiftAnimUtil giftAnimUtil;


    public GlobalAnimView(@NonNull Context context) {
        super(context);

    }

    public GlobalAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public GlobalAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int getViewId() {
        return com.netease.nim.uikit.R.layout.include_gift_anim_layout;
    }

    @Override
    public void init() {
        super.init();

        // The context is cast to Activity, so this view throws ClassCastException when created
        // with any other context. The combo and common containers are handed over so the helper
        // can place its animations inside them.
        giftAnimUtil = new GiftAnimUtil((Activity) getContext(), ll_combo, ll_common);

        effectGiftAnimView.setAnimUtil(giftAnimUtil);


    }


    /**
     * The call does nothing until the barrage controller exists.
     */
    public void addBarrageAnim(BarrageInfo bullet) {
        if (bullet != null && barrageView != null &&
                barrageView.getController() != null) {
            BarrageItem barrageItem = new BarrageItem(getContext());
            barrageItem.setData(bullet);
            barrageView.getController().addItem(barrageItem);
        }
    }

    public void addGiftPrizeAnim(GiftPrizeMsg prize) {
        if (giftAnimUtil != null && prize != null) {
            giftAnimUtil.showGiftPrize(GiftPrizeMsg.toPrizeModel(prize));
        }
    }

    public void addWarnMsg(LiveWarnMsg warnMsg) {
        if (marquee != null && warnMsg != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // the same holds for the text color set below.
            int color = Color.parseColor(warnMsg.bgcolor);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(50);
            // Opacity is read as a 0..1 fraction and inverted into alpha, so opacity 0.3 gives
            // alpha 0.7; any value outside that range resets the marquee to fully opaque.
            if (warnMsg.opacity >= 0 && warnMsg.opacity <= 1) {
                marquee.setAlpha(1 - warnMsg.opacity);
            } else {
                marquee.setAlpha(1f);
            }
            marquee.setBackground(drawable);
            marquee.setTextColor(Color.parseColor(warnMsg.color));
            marquee.setContent(warnMsg.msg);

        }

    }

    /**
     * Only these two children are released here; the marquee, the join queue and the gift helper
     * are left as they are.
     */
    public void destroy() {
        if (barrageView != null) {
            barrageView.release();
        }
        if (effectGiftAnimView != null) {
            effectGiftAnimView.release();
        }

    }

    public void showGiftAnim(List<GiftInfo> animList) {
        if (effectGiftAnimView != null && animList != null) {
            effectGiftAnimView.playGifts(animList);
        }
    }

    public void showGiftAnim(GiftChatMsg giftChatMsg) {
        if (giftAnimUtil != null && giftChatMsg != null) {
            MsgUserInfo fromUserInfo = giftChatMsg.info.fromUserInfo;
            MsgUserInfo toUserInfo = giftChatMsg.info.toUserInfo;
            // With neither a sender nor a receiver the message is dropped before any animation
            // starts.
            if (fromUserInfo == null && toUserInfo == null) {
                return;
            }
            // Gifts with effect resources play in the effect view, the rest as combo animation
            if (!TextUtils.isEmpty(giftChatMsg.info.gift.animUrl) || !TextUtils.isEmpty(giftChatMsg.info.gift.effectUrl)) {
                // The effect view takes the raw gift info, while the combo path needs a model
                // converted by GiftChatMsg.toGiftModel.
                effectGiftAnimView.playGift(giftChatMsg.info);
            } else {
                if (giftAnimUtil != null) {
                    giftAnimUtil.showGift(GiftChatMsg.toGiftModel(giftChatMsg));
                }
            }

        }
    }

    public void joinRoomAnim(TeamJoinMsg joinMsg) {
        if (joinMsg != null) {
            // Arrivals are only queued here; JoinRoomAnimView plays them one at a time.
            joinRoomAnimView.joinNewUser(joinMsg);
        }

    }
}
