package core.app.ui.home.sign.card.swipe.helper;

import core.app.ui.home.sign.card.swipe.callback.SwipeHelper;

/**
 * Swipes the front card away from code (a button), as a drag in that direction would.
 */
public class CardHelper {
    public final SwipeHelper swipeHelper;

    public CardHelper(SwipeHelper swipeHelper) {
        this.swipeHelper = swipeHelper;
    }

    public void swipeCard(int direction) {
        swipeHelper.remove(swipeHelper.recyclerView.findViewHolderForAdapterPosition(0), direction);
    }
}
