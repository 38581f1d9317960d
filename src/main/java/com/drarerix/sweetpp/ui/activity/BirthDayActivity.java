/*
 * Birthday screen where the user picks a date and a star sign from two pop-up pickers opened by
 * clicks on ll_age and ll_constellation. onCreate sets up the title bar and builds both pickers,
 * and init binds the two TextViews the pickers write into. Confirming a date shows the age
 * computed from a dash-joined year-month-day string, turning any wheel shows the current date in
 * the picker's title, and confirming a sign shows its name.
 */
package com.drarerix.sweetpp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import cn.qqtheme.framework.widget.WheelView;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import app.core.ui.util.StringUtil;

import java.util.Locale;

/**
 * <p>Description:生日 <p>
 */

public class BirthDayActivity extends BaseActivity {
    public OptionPicker constellationPicker;
    public DatePicker datePicker;

    public TextView ageView, constellationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTitle("生日");
        setTitleRightText("保存", R.color.pink);
        initDatePicker();
        initConstellationPicker();
    }

    @Override
    public void init() {
        ageView = findViewById(R.id.tv_age);
        constellationView = findViewById(R.id.tv_constellation);
    }

    @Override
    public void initView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_birthday;
    }

    @Override
    public View getContentView() {
        return null;
    }

    private void initDatePicker() {
        datePicker = new DatePicker(this);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setUseWeight(true);
        // Top padding of 10 converted to pixels by ConvertUtils.toPx.
        datePicker.setTopPadding(ConvertUtils.toPx(this, 10f));
        datePicker.setRangeEnd(2111, 1, 11);
        datePicker.setRangeStart(1970, 1, 1);
        // The initial selection, 1990-1-1, lies inside the range 1970-1-1 to 2111-1-11 set above.
        datePicker.setSelectedItem(1990, 1, 1);
        datePicker.setTextColor(getResources().getColor(R.color.black));
        datePicker.setLabelTextColor(getResources().getColor(R.color.gray));
        datePicker.setCancelTextColor(getResources().getColor(R.color.gray));
        datePicker.setSubmitTextColor(getResources().getColor(R.color.gray));
        datePicker.setResetWhileWheel(false);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the three picked strings with dashes before computing the age, e.g. year
                // "1990", month "1", day "1" gives "1990-1-1"; the result is followed by 岁.
                ageView.setText(StringUtil.getAge(year + "-" + month + "-" + day) + "岁");
            }
        });

        // Each handler rebuilds the dash-joined string with the new item in a different place:
        // last for the day, middle for the month, first for the year. The other two parts come from
        // the picker.
        datePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onDayWheeled(int index, String item) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + item);
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + item + "-" + datePicker.getSelectedDay());
            }

            @Override
            public void onYearWheeled(int index, String item) {
                datePicker.setTitleText(item + "-" + datePicker.getSelectedMonth() + "-" + datePicker.getSelectedDay());
            }
        });
    }

    private void initConstellationPicker() {
        String[] constellationArray;
        // getDisplayLanguage names the language in the default locale, so a name containing 中文
        // selects the Chinese signs. Both arrays list the signs in the same order, starting with
        // Aquarius, so an index means the same sign in either.
        String language = Locale.getDefault().getDisplayLanguage();
        if (language.contains("中文")) {
            constellationArray = new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                    "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        } else {
            constellationArray = new String[]{"Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                    "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
        }
        constellationPicker = new OptionPicker(this, constellationArray);
        // Passing false leaves cycling on, so scrolling past the last sign wraps around to the
        // first.
        constellationPicker.setCycleDisable(false);
        // Uses the same language check as the array choice, so the title matches the language of
        // the signs.
        constellationPicker.setTitleText(language.contains("中文") ? "请选择" : "Please pick");
        constellationPicker.setTextColor(getResources().getColor(R.color.black));
        constellationPicker.setCancelTextColor(getResources().getColor(R.color.gray));
        constellationPicker.setSubmitTextColor(getResources().getColor(R.color.gray));
        WheelView.DividerConfig divider = new WheelView.DividerConfig();
        divider.setColor(getResources().getColor(R.color.gray));
        divider.setAlpha(140);
        divider.setRatio(0.125f);
        constellationPicker.setDividerConfig(divider);
        // Index 7 is the eighth entry: 处女座 in Chinese, Virgo in English.
        constellationPicker.setSelectedIndex(7);
        constellationPicker.setCanceledOnTouchOutside(true);
        constellationPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {

            @Override
            public void onOptionPicked(int index, String item) {
                constellationView.setText(item);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The null checks keep a click that arrives before the pickers exist from throwing.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_constellation:
                if (constellationPicker != null) constellationPicker.show();
                break;
            case R.id.ll_age:
                if (datePicker != null) datePicker.show();
                break;
        }
    }
}
