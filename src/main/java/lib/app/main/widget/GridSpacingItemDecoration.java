package lib.app.main.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid, and around it when includeEdge. The first headerCount
 * adapter items (list headers) get no gaps.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int horizontalEdge;
    private final int verticalEdge;
    private final boolean includeEdge;
    private int headerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, spacing, spacing, includeEdge);
    }

    /**
     * Gaps between columns and rows, and at the left/right and top/bottom edges, in px.
     */
    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing,
                                     int horizontalEdge, int verticalEdge, boolean includeEdge) {
        this.spanCount = Math.max(spanCount, 1);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
        this.includeEdge = includeEdge;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        int span = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = Math.max(lp.getSpanIndex(), 0);
            span = Math.max(lp.getSpanSize(), 1);
        }
        // every cell gets the same share of the row's total gap, so the cells stay equally wide
        int edge = includeEdge ? horizontalEdge : 0;
        int rowGaps = 2 * edge + (spanCount - 1) * horizontalSpacing;
        int share = rowGaps / spanCount;
        outRect.left = edge + column * horizontalSpacing - column * share;
        int lastColumn = column + span - 1;
        outRect.right = (lastColumn + 1) * share - edge - lastColumn * horizontalSpacing;
        if (includeEdge) {
            outRect.top = position < spanCount ? verticalEdge : 0;
            outRect.bottom = verticalSpacing;
        } else {
            outRect.top = position < spanCount ? 0 : verticalSpacing;
            outRect.bottom = 0;
        }
    }
}
