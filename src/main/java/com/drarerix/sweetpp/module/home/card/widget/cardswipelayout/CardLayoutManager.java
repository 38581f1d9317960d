/*
 * Places the first few adapter items as a horizontally centred stack aligned to the top edge.
 * Views are added from the deepest position down to position 0, so each later addition draws above
 * the earlier ones and item 0 ends up on top. The card helper and swipe callback are only stored
 * here, as public fields for other code to read.
 */
package com.drarerix.sweetpp.module.home.card.widget.cardswipelayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import core.app.ui.home.sign.card.swipe.callback.CardSwipeCallback;
import core.app.ui.home.sign.card.swipe.helper.CardHelper;

/**
 * Lays the cards out as a stack: the first item on top, full size, and up to three behind it, each
 * a little smaller and lower.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    /**
     * At most four views are laid out; with fewer items, only that many are laid out.
     */
    public static final int SHOWN = 4;
    public final CardHelper cardHelper;
    public final CardSwipeCallback swipeCallback;

    public CardLayoutManager(CardHelper cardHelper, CardSwipeCallback swipeCallback) {
        this.cardHelper = cardHelper;
        this.swipeCallback = swipeCallback;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass starts from scrap, so every shown view is fetched and placed again.
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), SHOWN);
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // Centred horizontally, with the top at 0 and the measured height.
            int left = (getWidth() - getDecoratedMeasuredWidth(view)) / 2;
            layoutDecoratedWithMargins(view, left, 0, left + getDecoratedMeasuredWidth(view),
                    getDecoratedMeasuredHeight(view));
            // Depth is capped at SHOWN - 2, so positions 0 to 3 get scales 1, 0.95, 0.90 and 0.90
            // and shifts of 0, 2% and 4% of the height; the fourth card sits exactly behind the
            // third.
            float scale = 1f - 0.05f * Math.min(position, SHOWN - 2);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(view.getMeasuredHeight() * 0.02f * Math.min(position, SHOWN - 2));
        }
    }
}
