/*
 * Shows a dice face for a CommonTextMsg whose ComMsgExtData carries a nonzero dice point. A roll
 * is animated only when the message's local extension holds the "tag_dice" key. The key is
 * removed, and once DiceUtil reports the result the shortened map is stored back and the message
 * updated through the NIM MsgService, so later binds draw the static face from
 * DiceUtil.getDiceResId.
 */
package com.drarerix.sweetpp.nim.custommsg.msgviewholder;

import android.widget.ImageView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.drarerix.modellib.data.model.msg.ComMsgExtData;
import com.drarerix.sweetpp.R;

import app.base.lib.util.DiceUtil;
import lib.common.base.util.ScreenUtils;

import java.util.Map;

/**
 * desc: 摇色子
 */
public class MsgViewHolderDice extends MsgViewHolderBase {
    public ImageView iv_dice;

    public MsgViewHolderDice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        // Clears any face left on a recycled row, so each early return below leaves the image
        // empty.
        iv_dice.setImageResource(0);
        BaseCustomMsg msg = (BaseCustomMsg) message.getAttachment();
        if (msg == null) return;

        int dicePoint = 0;
        if (msg instanceof CommonTextMsg) {
            CommonTextMsg textMsg = (CommonTextMsg) msg;
            Object datas = textMsg.datas;
            if (datas != null && datas instanceof ComMsgExtData) {
                ComMsgExtData extData = (ComMsgExtData) datas;
                dicePoint = extData.getDicePoint();
            }
        }

        // Zero covers both missing dice data (other attachment type, null or foreign datas) and a
        // zero point from getDicePoint; either way nothing is drawn.
        if (dicePoint == 0) return;

        // the animation tag is consumed so the roll is only animated once
        boolean isShowDice = false;
        final IMMessage diceMessage = message;
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension != null) {
            for (String key : localExtension.keySet()) {
                if ("tag_dice".equals(key)) {
                    isShowDice = true;
                    // Breaking straight after the removal stops the loop from going on over a key
                    // set whose map has just changed.
                    localExtension.remove(key);
                    break;
                }
            }
        }

        if (isShowDice) {
            // The dice is drawn at 60dp and the animation-finish callback does nothing; only the
            // result callback persists state.
            DiceUtil.showDice(iv_dice, ScreenUtils.dpToPx(60.0F), dicePoint, new DiceUtil.DiceListener() {
                @Override
                public void onDiceAnimFinish() {
                }

                @Override
                public void onDiceResult() {
                    // Store the extension map, now without "tag_dice", and persist the message so
                    // later binds show the static face instead of replaying the roll. The message
                    // is the one bound when the roll began, even if the row shows another by now.
                    diceMessage.setLocalExtension(localExtension);
                    NIMClient.getService(MsgService.class).updateIMMessage(diceMessage);
                }
            });
        } else {
            // Without the tag the face for dicePoint is set directly, with no animation.
            iv_dice.setImageResource(DiceUtil.getDiceResId(dicePoint));
        }
    }

    @Override
    public void inflateContentView() {
        iv_dice = (ImageView) findViewById(R.id.diceView);
    }

    @Override
    public int getContentResId() {
        return R.layout.shake_sieves_item;
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }
}
