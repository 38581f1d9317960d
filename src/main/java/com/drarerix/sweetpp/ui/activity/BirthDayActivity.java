package com.drarerix.sweetpp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c.a.a.d.c_2;
import c.a.a.d.f_2;
import c.a.a.f.b_2;

import cn.qqtheme.framework.widget.WheelView;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import app.core.ui.util.StringUtil;

import java.util.Locale;

/**
 * <p>Description:生日 <p>
 */

public class BirthDayActivity extends BaseActivity {
    public f_2 constellationPicker;
    public c_2 datePicker;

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
        ageView = (TextView) findViewById(R.id.tv_age);
        constellationView = (TextView) findViewById(R.id.tv_constellation);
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
        datePicker = new c_2(this);
        datePicker.b(true);
        datePicker.n(true);
        datePicker.t(b_2.b(this, 10f));
        datePicker.c(2111, 1, 11);
        datePicker.d(1970, 1, 1);
        datePicker.e(1990, 1, 1);
        datePicker.A(getResources().getColor(R.color.black));
        datePicker.u(getResources().getColor(R.color.gray));
        datePicker.r(getResources().getColor(R.color.gray));
        datePicker.v(getResources().getColor(R.color.gray));
        datePicker.o(false);
        datePicker.a(new c_2.h_2() {

            @Override
            public void a(String year, String month, String day) {
                // Joins the three parts with dashes before working out the age, e.g. "1990", "5",
                // "20" gives "1990-5-20".
                ageView.setText(StringUtil.getAge(year + "-" + month + "-" + day) + "岁");
            }
        });

        // Each handler rebuilds the dash-joined string with the new item in a different place:
        // last in a, middle in b, first in c. The other two parts come from the picker.
        datePicker.a(new c_2.g_2() {
            @Override
            public void a(int index, String item) {
                datePicker.c(datePicker.C() + "-" + datePicker.B() + "-" + item);
            }

            @Override
            public void b(int index, String item) {
                datePicker.c(datePicker.C() + "-" + item + "-" + datePicker.y());
            }

            @Override
            public void c(int index, String item) {
                datePicker.c(item + "-" + datePicker.B() + "-" + datePicker.y());
            }
        });
    }

    private void initConstellationPicker() {
        String[] constellationArray;
        String language = Locale.getDefault().getDisplayLanguage();
        // Chinese names are used only when the display name of the default language contains "中文";
        // every other language gets English.
        if (language.contains("中文")) {
            // Both arrays list the twelve signs in the same order, so an index means the same sign
            // in either language.
            constellationArray = new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                    "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        } else {
            constellationArray = new String[]{"Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                    "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
        }
        constellationPicker = new f_2(this, constellationArray);
        constellationPicker.i(false);
        // Uses the same language test for the prompt text.
        constellationPicker.c(language.contains("中文") ? "请选择" : "Please pick");
        constellationPicker.A(getResources().getColor(R.color.black));
        constellationPicker.r(getResources().getColor(R.color.gray));
        constellationPicker.v(getResources().getColor(R.color.gray));
        WheelView.c_2 divider = new WheelView.c_2();
        divider.b(getResources().getColor(R.color.gray));
        divider.a(140);
        divider.a(0.125f);
        constellationPicker.a(divider);
        constellationPicker.E(7);
        constellationPicker.b(true);
        constellationPicker.a(new f_2.a_2() {

            @Override
            public void b(int index, String item) {
                // Only the shown text records the choice; the index is not kept.
                constellationView.setText(item);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_constellation:
                // Pickers are built in onCreate, so the null checks cover only clicks before that.
                if (constellationPicker != null) constellationPicker.m();
                break;
            case R.id.ll_age:
                if (datePicker != null) datePicker.m();
                break;
        }
    }
}
