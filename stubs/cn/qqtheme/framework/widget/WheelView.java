// Stand-in for AndroidPicker's widget.WheelView: a list of choices, five rows high, in which a tap
// selects a row; the selected row is coloured and framed by the divider lines of DividerConfig.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's WheelView is a plain View that draws its items on a canvas and selects by
 * scrolling. Here each item is a TextView row in a ListView, so a test can find a row by its text
 * and select it with a click; scrolling or flinging never changes the selection.
 */
public class WheelView extends ListView {
    public static final int ROWS = 5;
    private final List<String> items = new ArrayList<>();
    private final Paint dividerPaint = new Paint();
    private final int rowHeight;
    private int selectedIndex;
    private int textColorFocus = 0xFF0288CE;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener listener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            tv.setText(items.get(position));
            tv.setTextColor(position == selectedIndex ? textColorFocus : 0xFFBBBBBB);
            return tv;
        }
    };

    public WheelView(Context context) {
        super(context);
        rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                if (listener != null) listener.onSelected(position);
            }
        });
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        setSelectedIndex(index);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        adapter.notifyDataSetChanged();
        setSelection(Math.max(0, selectedIndex - ROWS / 2));
    }

    public void setTextColor(int focusColor) {
        textColorFocus = focusColor;
        adapter.notifyDataSetChanged();
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config == null ? new DividerConfig() : config;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View row = getChildAt(selectedIndex - getFirstVisiblePosition());
        if (row == null) return;
        dividerPaint.setColor(dividerConfig.color);
        dividerPaint.setAlpha(dividerConfig.alpha);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        float inset = getWidth() * dividerConfig.ratio;
        canvas.drawLine(inset, row.getTop(), getWidth() - inset, row.getTop(), dividerPaint);
        canvas.drawLine(inset, row.getBottom(), getWidth() - inset, row.getBottom(), dividerPaint);
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    public static class DividerConfig {
        private int color = 0xFF83CDE6;
        private int alpha = 100;
        private float ratio = 0.1f;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }
}
