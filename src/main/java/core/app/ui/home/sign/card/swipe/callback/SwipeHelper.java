package core.app.ui.home.sign.card.swipe.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

/**
 * Attaches the card swipe to the list and removes a swiped card from the shown data, then tells
 * the callback's listener (and, once the deck is empty, that all cards went).
 */
public class SwipeHelper<T> {
    public final RecyclerView recyclerView;
    public final CardSwipeCallback callback;
    public List<T> dataList;

    public SwipeHelper(RecyclerView recyclerView, CardSwipeCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        callback.helper = this;
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    @SuppressWarnings("unchecked")
    public void remove(RecyclerView.ViewHolder holder, int direction) {
        int position = holder == null ? 0 : Math.max(0, holder.getAdapterPosition());
        if (dataList == null || position >= dataList.size()) return;
        T item = dataList.remove(position);
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        if (callback.listener != null) {
            callback.listener.onSwiped(holder, item, direction);
            if (dataList.isEmpty()) callback.listener.onAllSwiped();
        }
    }
}
