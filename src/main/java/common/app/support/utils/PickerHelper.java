/*
 * Creates a preconfigured DatePicker for one activity on each call. The selectable range runs from
 * a fixed start to today's date, read when the picker is made.
 */
package common.app.support.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.drarerix.sweetpp.R;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

/**
 * The app's date picker: birthdays from 1970-01-01 to today, starting at 1990-01-01.
 */
public final class PickerHelper {

    private PickerHelper() {
    }

    public static DatePicker createDatePicker(Activity activity) {
        DatePicker picker = new DatePicker(activity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        // The 10dp top padding is converted to pixels for this screen.
        picker.setTopPadding(ConvertUtils.toPx(activity, 10));
        java.util.Calendar now = java.util.Calendar.getInstance();
        picker.setRangeStart(1970, 1, 1);
        // Calendar.MONTH is zero-based while the picker takes 1-based months. For example, March
        // is 2 and becomes 3.
        picker.setRangeEnd(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(1990, 1, 1);
        // Whether other wheels reset while one scrolls; false leaves them as they are.
        picker.setResetWhileWheel(false);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.black));
        return picker;
    }
}
