/*
 * Keeps one text row per sender-and-gift key in the combo layout, with a running total in counts;
 * each new gift for that key adds its number and rewrites the row. Prize notices always add a
 * fresh row to the common layout. Both kinds go through leaveLater, which keeps the pending
 * removal in the row's tag, so a repeat cancels and restarts the SHOW_MS timer. When a combo row
 * leaves, its rows and counts entries go with it, so the next gift for that key starts again from
 * zero.
 */
package app.module.common.anim.gift.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.sweetpp.R;

import java.util.HashMap;
import java.util.Map;

import lib.app.core.data.model.im.ChatMessage;

/**
 * Gift notices over a room: a combo row per sender and gift in the combo area, whose count adds up
 * while the same gift keeps coming, and prize rows in the common area. A row leaves after SHOW_MS
 * without news.
 */
public class GiftAnimUtil {
    public static final long SHOW_MS = 3000;
    private final Activity activity;
    private final LinearLayout comboLayout, commonLayout;
    /**
     * Keyed by "fromUserId/giftId"; an entry here always has its partner in counts until the leave
     * runnable removes both.
     */
    private final Map<String, TextView> rows = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();

    public GiftAnimUtil(Activity activity, LinearLayout comboLayout, LinearLayout commonLayout) {
        this.activity = activity;
        this.comboLayout = comboLayout;
        this.commonLayout = commonLayout;
    }

    public void showGift(ChatMessage gift) {
        if (gift == null || comboLayout == null) {
            return;
        }
        final String key = gift.fromUserId + "/" + gift.giftId;
        Integer before = counts.get(key);
        // A number of 0 or below counts as 1: an earlier total of 3 plus a gift with number 0
        // gives 4, and then a gift with number 5 gives 9.
        int total = (before == null ? 0 : before) + Math.max(gift.number, 1);
        counts.put(key, total);
        TextView row = rows.get(key);
        if (row == null) {
            row = row(comboLayout);
            rows.put(key, row);
        }
        row.setText(activity.getString(R.string.gift_anim_combo, gift.fromNickname, gift.toNickname, gift.giftName, total));
        final TextView shown = row;
        // Every call restarts the timer, so the row stays until SHOW_MS passes with no gift for
        // the same key.
        leaveLater(shown, new Runnable() {
            @Override
            public void run() {
                comboLayout.removeView(shown);
                rows.remove(key);
                counts.remove(key);
            }
        });
    }

    public void showGiftPrize(ChatMessage prize) {
        if (prize == null || prize.reward == null || commonLayout == null) {
            return;
        }
        // Prize rows are never reused; each one gets its own timer.
        final TextView row = row(commonLayout);
        row.setText(activity.getString(R.string.gift_anim_prize, prize.fromNickname, prize.giftName, prize.reward.gold));
        leaveLater(row, new Runnable() {
            @Override
            public void run() {
                commonLayout.removeView(row);
            }
        });
    }

    private TextView row(LinearLayout parent) {
        TextView row = new TextView(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundResource(R.drawable.bg_gift_anim_row);
        row.setTextColor(0xFFFFFFFF);
        parent.addView(row);
        return row;
    }

    private static void leaveLater(TextView row, Runnable leave) {
        // The tag holds the previous leave runnable; removing it keeps an older timer from taking
        // the row down early.
        Object last = row.getTag();
        if (last instanceof Runnable) {
            row.removeCallbacks((Runnable) last);
        }
        row.setTag(leave);
        row.postDelayed(leave, SHOW_MS);
    }
}
