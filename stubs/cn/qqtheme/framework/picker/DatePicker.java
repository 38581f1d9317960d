// Stand-in for AndroidPicker's picker.DatePicker (year-month-day mode): year, month and day wheels
// within a date range; OK reports the picked date as "yyyy", "MM", "dd".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.drarerix.sweetpp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The library's DatePicker also has a constructor that takes a mode for year-month or month-day
 * pickers. This stub has only the one-argument constructor and always builds year, month and day
 * wheels.
 */
public class DatePicker extends WheelPicker {
    private int[] start = {1900, 1, 1};
    private int[] end = {2100, 12, 31};
    private int year = 2000, month = 1, day = 1;
    private boolean useWeight;
    private boolean resetWhileWheel = true;
    private int labelTextColor = 0xFF0288CE;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;
    private WheelView yearView, monthView, dayView;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        start = new int[]{startYear, startMonth, startDay};
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        end = new int[]{endYear, endMonth, endDay};
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return twoDigits(month);
    }

    public String getSelectedDay() {
        return twoDigits(day);
    }

    private static String twoDigits(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(v, max));
    }

    private int monthFrom() {
        return year == start[0] ? start[1] : 1;
    }

    private int monthTo() {
        return year == end[0] ? end[1] : 12;
    }

    private int dayFrom() {
        return year == start[0] && month == start[1] ? start[2] : 1;
    }

    private int dayTo() {
        int last = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == end[0] && month == end[1] ? Math.min(end[2], last) : last;
    }

    /** Keeps the selection inside the range; resetting starts month and/or day at their first value. */
    private void normalize(boolean resetMonth, boolean resetDay) {
        year = clamp(year, start[0], end[0]);
        month = resetMonth ? monthFrom() : clamp(month, monthFrom(), monthTo());
        day = resetDay ? dayFrom() : clamp(day, dayFrom(), dayTo());
    }

    private static List<String> range(int from, int to, boolean pad) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(pad ? twoDigits(i) : String.valueOf(i));
        return list;
    }

    private void fillWheels() {
        yearView.setItems(range(start[0], end[0], false), year - start[0]);
        monthView.setItems(range(monthFrom(), monthTo(), true), month - monthFrom());
        dayView.setItems(range(dayFrom(), dayTo(), true), day - dayFrom());
    }

    @Override
    protected View makeCenterView() {
        normalize(false, false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        yearView = addWheel(layout, R.id.picker_wheel_year, R.string.picker_year);
        monthView = addWheel(layout, R.id.picker_wheel_month, R.string.picker_month);
        dayView = addWheel(layout, R.id.picker_wheel_day, R.string.picker_day);
        fillWheels();
        yearView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                year = start[0] + index;
                normalize(resetWhileWheel, resetWhileWheel);
                fillWheels();
                if (wheelListener != null) wheelListener.onYearWheeled(index, getSelectedYear());
            }
        });
        monthView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                month = monthFrom() + index;
                normalize(false, resetWhileWheel);
                fillWheels();
                if (wheelListener != null) wheelListener.onMonthWheeled(index, getSelectedMonth());
            }
        });
        dayView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                day = dayFrom() + index;
                if (wheelListener != null) wheelListener.onDayWheeled(index, getSelectedDay());
            }
        });
        return layout;
    }

    private WheelView addWheel(LinearLayout layout, int id, int labelRes) {
        WheelView wheel = createWheelView();
        wheel.setId(id);
        layout.addView(wheel, wheelParams(wheel, useWeight));
        TextView label = new TextView(activity);
        label.setText(labelRes);
        label.setTextColor(labelTextColor);
        label.setPadding(dp(4), 0, dp(8), 0);
        layout.addView(label);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (pickListener != null) {
            pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
