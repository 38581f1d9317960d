package lib.app.main.module.home.floatad;

import android.support.v7.widget.RecyclerView;

import com.drarerix.sweetpp.module.home.floatad.FloatAdView;

/**
 * Keeps the floating ad out of the way while the list scrolls: faded and slid aside during a
 * scroll, back in place once the list is idle.
 */
public class FloatAdHelper {
    public final FloatAdView adView;

    public FloatAdHelper(FloatAdView adView) {
        this.adView = adView;
    }

    public void onScrollStateChanged(int newState) {
        if (adView == null) return;
        boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
        adView.animate().alpha(idle ? 1f : 0.4f).translationX(idle ? 0 : adView.getWidth() / 2f).setDuration(200).start();
    }
}
