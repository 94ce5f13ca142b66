/*
 * A full-width popup for choosing a year and month on two wheel pickers, from 2018 up to the
 * current month, with a label showing the choice as year-month. The year and month fields hold the
 * selection; each wheel listener updates them and the label, and the confirm button closes the
 * popup and passes them to the listener. Changing the year rebuilds the month wheel so it offers
 * no month after the current one.
 */
package com.solbeno.reader.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DatePopup extends PopupWindow {
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.lv_year)
    LoopView lv_year;
    @BindView(R.id.lv_month)
    LoopView lv_month;

    private int year;
    private int month;

    private OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        void onDateSelected(int year,int month);
    }

    public DatePopup(Context context, OnDateSelectedListener listener) {
        super(context);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_white));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AppTheme_Animation_Dialog_Bottom);


        View view = LayoutInflater.from(context).inflate(R.layout.popup_date, null, false);
        setContentView(view);

        //绑定视图
        ButterKnife.bind(this, view);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to keep month in 1 to 12.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        this.year = currentYear;
        this.month = currentMonth;

        List<String> years = new ArrayList<>();
        final List<Integer> yearList = new ArrayList<>();
        // Both lists share indices, so a wheel index maps back to its year; in March 2024 they
        // hold 2018 to 2024 and the wheel starts at index 6, the current year.
        for(int i = 2018;i<=currentYear;i++){
            years.add(String.valueOf(i) +"年");
            yearList.add(i);
        }
        lv_year.setItems(years);
        lv_year.setInitPosition(yearList.size() - 1);
        lv_year.setListener(index -> {
            year = yearList.get(index);
            // Past years offer all 12 months, the current year those up to now.
            List<String> yearMonths = new ArrayList<>();
            for (int i = 1; i <= (year == currentYear ? currentMonth : 12); i++) yearMonths.add(i + "月");
            // Keeps the chosen month inside the new list: with November picked in 2022, switching
            // to 2024 in March clamps it to 3 and the label shows 2024-03.
            month = Math.min(month, yearMonths.size());
            lv_month.setItems(yearMonths);
            lv_month.setInitPosition(month - 1);
            tv_date.setText(String.format(Locale.CHINA, "%d-%02d", year, month));
        });

        final List<String> months = new ArrayList<>();
        final List<Integer> monthList = new ArrayList<>();
        for(int i = 1;i <= currentMonth;i++){
            months.add(String.valueOf(i) +"月");
            monthList.add(i);
        }
        lv_month.setItems(months);
        lv_month.setListener(index -> {
            // Wheel indices are zero-based and every month list starts at January, so index 2 is
            // March.
            month = index + 1;
            tv_date.setText(String.format(Locale.CHINA, "%d-%02d", year, month));
        });
        lv_month.setInitPosition(monthList.size()-1);

        tv_date.setText(String.format(Locale.CHINA, "%d-%02d", year, month));

        this.listener = listener;

    }

    @OnClick(R.id.bt_sure)
    void onClick(){
        this.dismiss();
        // Dismisses first, then reports the held year and month.
        listener.onDateSelected(year,month);
    }
}
