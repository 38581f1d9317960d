// Stand-in for AndroidPicker's picker.OptionPicker: one wheel of options; OK reports the picked
// index and text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import com.drarerix.sweetpp.R;

import java.util.Arrays;

public class OptionPicker extends WheelPicker {
    private final String[] items;
    private int selectedIndex;
    private OnOptionPickListener listener;

    /**
     * Only the array form of the constructor exists here. The library's OptionPicker also accepts
     * a List of options.
     */
    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.length - 1));
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        final WheelView wheel = createWheelView();
        wheel.setId(R.id.picker_wheel_option);
        wheel.setItems(Arrays.asList(items), selectedIndex);
        wheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedIndex = index;
            }
        });
        layout.addView(wheel, wheelParams(wheel, true));
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (listener != null && items.length > 0) {
            listener.onOptionPicked(selectedIndex, items[selectedIndex]);
        }
    }

    public static abstract class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }
}
