/*
 * Adds spacing around RecyclerView items according to the layout manager type. GridLayoutManager
 * is tested first because it extends LinearLayoutManager; managers of any other type get no
 * offsets. Vertical grids put gaps left of each non-first column and below every item. Horizontal
 * grids put gaps left and above every item, plus a trailing right gap on the last column. Linear
 * lists put gaps on every side and add the trailing gap only after the last item.
 */
package d.u.d.j.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间隔
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int horizontalSpacing; // 水平方向的间隔
    public int verticalSpacing; // 垂直方向的间隔

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    private void applyGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = manager.getItemCount();
        // Number of items in the final, incomplete group, or 0 when the last group is full.
        int lastRowCount = childCount % manager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        if (manager.getOrientation() == OrientationHelper.VERTICAL) {
            // In a vertical grid every column but the first gets a left gap. With span 2 that is
            // the whole right column, positions 1, 3, 5.
            if (position % manager.getSpanCount() != 0) {
                outRect.left = horizontalSpacing;
            } else {
                outRect.left = 0;
            }
            outRect.right = 0;
            outRect.bottom = verticalSpacing;
            outRect.top = 0;
        } else {
            // In a horizontal grid the last group is the last column, which gets the trailing
            // right gap. With span 3 and 6 items, lastRowCount is 0 and positions 3 to 5 match.
            // With 7 items it is 1, and only position 6 matches. RecyclerView zeroes outRect
            // before each call, so other items keep a right offset of 0.
            if (lastRowCount == 0 && position > childCount - manager.getSpanCount() - 1) {
                outRect.right = horizontalSpacing;
            } else if (lastRowCount != 0 && position > childCount - lastRowCount - 1) {
                outRect.right = horizontalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }

    private void applyLinearOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        if (manager.getOrientation() == OrientationHelper.VERTICAL) {
            // Only the last item gets a bottom gap, so with spacing 8 and three items there are 8
            // px gaps before, between and after them.
            if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.right = outRect.left = horizontalSpacing;
        } else {
            // Likewise, only the last item in a horizontal list gets a right gap, closing the row
            // with the same spacing.
            if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                outRect.right = horizontalSpacing;
            }
            outRect.top = outRect.bottom = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            applyGridOffsets(outRect, view, parent, state);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            applyLinearOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
