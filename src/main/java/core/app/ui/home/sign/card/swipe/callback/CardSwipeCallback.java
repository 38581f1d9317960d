/*
 * Turns ItemTouchHelper touch events into a card-deck swipe. Movement flags allow swiping only the
 * adapter's first card, and no card can be dragged. A finished swipe goes to the SwipeHelper in
 * the helper field, which SwipeHelper's constructor sets itself. Each swipe frame sends the
 * listener a progress ratio and a direction; the listener must be set on its own through
 * setOnSwipedListener.
 */
package core.app.ui.home.sign.card.swipe.callback;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets only the front card (position 0) be swiped, in any of the four directions; a swipe hands
 * the card to the SwipeHelper, dragging reports its progress to the listener.
 */
public class CardSwipeCallback extends ItemTouchHelper.Callback {
    public CardSwipeListener listener;
    public SwipeHelper helper;

    public void setOnSwipedListener(CardSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any card other than the first gets no swipe flags, and so does a holder whose position
        // is NO_POSITION (-1).
        int swipe = viewHolder.getAdapterPosition() == 0
                ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        // Drag flags are 0, so cards can never be reordered.
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Returning false reports that nothing moved; with drag flags at 0, no drag starts.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // With no SwipeHelper attached, nothing is removed from the data.
        if (helper != null) helper.remove(viewHolder, direction);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // The super call moves the card by dX and dY, so the card follows the finger even when no
        // listener is set.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (listener == null || actionState != ItemTouchHelper.ACTION_STATE_SWIPE) return;
        // The larger axis wins: dX = -120 and dY = 40 give dist -120 and direction LEFT.
        float dist = Math.abs(dX) >= Math.abs(dY) ? dX : dY;
        // The width is used for both axes; with the default threshold of 0.5, a list 1080 px wide
        // gives 540.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        int direction = Math.abs(dX) >= Math.abs(dY) ? (dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT)
                : (dY < 0 ? ItemTouchHelper.UP : ItemTouchHelper.DOWN);
        // The ratio is capped at 1, and a zero threshold (zero width) gives 0 instead of a
        // division by zero; with the numbers above, 120 / 540 ≈ 0.22.
        listener.onSwiping(viewHolder, threshold == 0 ? 0 : Math.min(1f, Math.abs(dist) / threshold),
                recyclerView.getResources().getDisplayMetrics().density, direction);
    }
}
