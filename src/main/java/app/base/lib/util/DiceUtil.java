package app.base.lib.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.drarerix.sweetpp.R;
import com.netease.nim.uikit.rabbit.JoinRoomItem;

import lib.common.base.util.ScreenUtils;

/**
 * Small animations: the dice roll of dice messages, the entrance notice of a room, and a plain
 * property animation.
 */
public class DiceUtil {
    private static final int[] FACES = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
            R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};

    public interface DiceListener {
        void onDiceAnimFinish();

        void onDiceResult();
    }

    /** The face of a point 1..6, 0 for any other. */
    public static int getDiceResId(int point) {
        return point >= 1 && point <= FACES.length ? FACES[point - 1] : 0;
    }

    /** Rolls the dice for a second in a size×size view, then shows point and tells the listener. */
    public static void showDice(final ImageView view, int size, final int point, final DiceListener listener) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
        ValueAnimator roll = ValueAnimator.ofInt(0, 3 * FACES.length - 1).setDuration(1000);
        roll.setInterpolator(new LinearInterpolator());
        roll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setImageResource(FACES[(Integer) animation.getAnimatedValue() % FACES.length]);
            }
        });
        roll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setImageResource(getDiceResId(point));
                if (listener != null) {
                    listener.onDiceResult();
                    listener.onDiceAnimFinish();
                }
            }
        });
        roll.start();
    }

    /** The entrance notice slides in from the right edge, stays, then leaves to the left by its width. */
    public static AnimatorSet createJoinAnim(int width, JoinRoomItem item) {
        float from = ScreenUtils.screenWidth > 0 ? ScreenUtils.screenWidth : width;
        ObjectAnimator in = ObjectAnimator.ofFloat(item, "translationX", from, 0).setDuration(500);
        ObjectAnimator out = ObjectAnimator.ofFloat(item, "translationX", 0, -width).setDuration(400);
        out.setStartDelay(1500);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, out);
        return set;
    }

    public static ObjectAnimator animate(View view, String property, int from, int to, int duration,
                                         LinearInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }
}
