package core.app.ui.home.sign.card.swipe.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Hears the front card being dragged (ratio of the way to a swipe, screen density, direction as an
 * ItemTouchHelper flag), swiped away with its item, and the last card going.
 */
public interface CardSwipeListener<T> {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, float density, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);

    void onAllSwiped();
}
