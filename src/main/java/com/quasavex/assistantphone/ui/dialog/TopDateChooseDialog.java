/*
 * Pop-up picker for a date and a time of day: three wheels choose the year (2021 to 2050), month
 * and day, and two string wheels choose the hour and minute. initViews first reads the current
 * time in initData, building the 00–23 and 00–59 lists and finding the starting positions.
 * initView then sets up the wheels, preselects those values and wires the listeners. Every wheel
 * change rewrites one of two labels, and date changes also rebuild resultDate. The confirm button
 * reads both labels and resultDate and passes them to the ChooseDate callback.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.utils.TimeUtils;
import com.quasavex.assistantphone.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TopDateChooseDialog extends BaseDialog {

    private FragmentActivity activity;
    private WheelYearPicker yearWheelPicker; // 年选择器
    private WheelMonthPicker monthWheelPicker; // 月选择器
    private WheelDayPicker dayWheelPicker; // 日期选择器
    private TextView show_date;
    private TextView cancel;
    private TextView confirm;
    private TextView show_time;
    private WheelPicker wheel_picker_hour;// 小时
    private WheelPicker wheel_picker_minute;// 分钟

    /**
     * Zero-padded strings "00" to "23" and "00" to "59", built in initData. The hour and minute
     * wheels show these lists, so their data items are Strings and each position equals its
     * number.
     */
    private List<String> hourList;
    private List<String> minuteList;
    private String currentHour; // 当前小时
    private String currentMinute;// 当前分钟
    /**
     * Index into hourList or minuteList that matches the current time. It preselects the wheels
     * after setup and builds the first time label.
     */
    private int currentHourPosition;// 默认小时Position
    private int currentMinutePosition;// 默认分钟Position
    private String currentDate;// 当前日期
    private String[] dateArray;
    private String currentDataForYMDYear;
    private String currentDataForYMDMonth;
    private String currentDataForYMDDay;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Machine form of the chosen date, rebuilt on every showDateLabel call and sent together with
     * the time on confirm.
     */
    private String resultDate = "";

    private ChooseDate chooseDateListener;

    /**
     * displayDate is label text such as "2024年3月5日 08:07", and resultDate is text such as
     * "2024-03-5 08:07".
     */
    public interface ChooseDate{
        void callBack(String displayDate, String resultDate);
    }

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.top_date_choose_dialog;
    }

    @Override
    protected void findViewsById() {
        yearWheelPicker = (WheelYearPicker) findViewById(R.id.wheel_picker_year);
        monthWheelPicker = (WheelMonthPicker) findViewById(R.id.wheel_picker_month);
        dayWheelPicker = (WheelDayPicker) findViewById(R.id.wheel_picker_day);
        show_date = (TextView) findViewById(R.id.show_date);
        show_time = (TextView) findViewById(R.id.show_time);
        wheel_picker_hour = (WheelPicker) findViewById(R.id.wheel_picker_hour);
        wheel_picker_minute = (WheelPicker) findViewById(R.id.wheel_picker_minute);
        confirm = (TextView) findViewById(R.id.confirm);
        cancel = (TextView) findViewById(R.id.cancel);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * initData must run first, because initView parses the date parts and indexes hourList and
     * minuteList, which initData fills.
     */
    @Override
    protected void initViews() {
        initData();
        initView();
    }

    private void initView() {
        yearWheelPicker.setYearFrame(2021,2050);
        yearWheelPicker.setCyclic(false);
        yearWheelPicker.setCurved(false);
        yearWheelPicker.setIndicator(true);
        // activity must already be set by bindActivity, because every color and text size below is
        // read through it.
        yearWheelPicker.setIndicatorColor(activity.getColor(R.color.transparent));
        yearWheelPicker.setItemTextSize(UIUtils.dp2px(activity,16.0F));
        yearWheelPicker.setSelectedItemTextColor(activity.getColor(R.color.text_black));
        yearWheelPicker.setAtmospheric(true);
        yearWheelPicker.setSelectedYear(Integer.parseInt(currentDataForYMDYear));

        monthWheelPicker.setCyclic(false);
        monthWheelPicker.setCurved(false);
        monthWheelPicker.setIndicator(true);
        monthWheelPicker.setIndicatorColor(activity.getColor(R.color.transparent));
        monthWheelPicker.setItemTextSize(UIUtils.dp2px(activity,16.0F));
        monthWheelPicker.setSelectedItemTextColor(activity.getColor(R.color.text_black));
        monthWheelPicker.setAtmospheric(true);
        monthWheelPicker.setSelectedMonth(Integer.parseInt(currentDataForYMDMonth));

        dayWheelPicker.setCyclic(false);
        dayWheelPicker.setCurved(false);
        dayWheelPicker.setIndicator(true);
        dayWheelPicker.setIndicatorColor(activity.getColor(R.color.transparent));
        dayWheelPicker.setItemTextSize(UIUtils.dp2px(activity,16.0F));
        dayWheelPicker.setSelectedItemTextColor(activity.getColor(R.color.text_black));
        dayWheelPicker.setAtmospheric(true);
        dayWheelPicker.setSelectedDay(Integer.parseInt(currentDataForYMDDay));

        // 年选择器选择监听
        yearWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // data is the Integer year. The day list is rebuilt for that year and the month
                // wheel's current month, so it matches the pair.
                currentYear = (Integer) data;
                dayWheelPicker.setYearAndMonth(currentYear, monthWheelPicker.getCurrentMonth());
                showDateLabel();
            }
        });
        // 月选择器选择监听
        monthWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                currentMonth = (Integer) data;
                // Changing the month rebuilds the day range for the chosen year and month, so the
                // day wheel never lists more days than that month has. The year is read from the
                // year wheel itself.
                dayWheelPicker.setYearAndMonth(yearWheelPicker.getCurrentYear(), currentMonth); // 每次调整月份时重置日期选择器的天数
                showDateLabel(); // 更新标签上显示的日期
            }
        });
        // 日期选择器选择监听
        dayWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                currentDay = (Integer) data;
                showDateLabel();
            }
        });

        // 小时选择器
        wheel_picker_hour.setData(hourList);
        wheel_picker_hour.setCyclic(false);
        wheel_picker_hour.setCurved(false);
        wheel_picker_hour.setIndicator(true);
        wheel_picker_hour.setIndicatorColor(activity.getColor(R.color.transparent));
        wheel_picker_hour.setItemTextSize(UIUtils.dp2px(activity,16.0F));
        wheel_picker_hour.setSelectedItemTextColor(activity.getColor(R.color.text_black));
        wheel_picker_hour.setAtmospheric(true);
        // The selection is posted to the view's queue instead of being set directly, so it runs
        // after this setup code, once the wheel is attached.
        wheel_picker_hour.post(new Runnable() {
            @Override
            public void run() {
                wheel_picker_hour.setSelectedItemPosition(currentHourPosition);
            }
        });
        wheel_picker_hour.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The hour comes from the event and the minute from the minute wheel's current
                // position, so the label always shows both.
                showTimeLabel((String) data, (String) wheel_picker_minute.getData().get(wheel_picker_minute.getCurrentItemPosition()));
            }
        });

        // 分钟选择器
        wheel_picker_minute.setData(minuteList);
        wheel_picker_minute.setCyclic(false);
        wheel_picker_minute.setCurved(false);
        wheel_picker_minute.setIndicator(true);
        wheel_picker_minute.setIndicatorColor(activity.getColor(R.color.transparent));
        wheel_picker_minute.setItemTextSize(UIUtils.dp2px(activity,16.0F));
        wheel_picker_minute.setSelectedItemTextColor(activity.getColor(R.color.text_black));
        wheel_picker_minute.setAtmospheric(true);
        wheel_picker_minute.post(new Runnable() {
            @Override
            public void run() {
                wheel_picker_minute.setSelectedItemPosition(currentMinutePosition);
            }
        });
        wheel_picker_minute.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                showTimeLabel((String) wheel_picker_hour.getData().get(wheel_picker_hour.getCurrentItemPosition()), (String) data);
            }
        });

        // Fills both labels and resultDate once with the preselected values, so they are set
        // before any wheel event fires.
        showDateLabel();
        showTimeLabel(hourList.get(currentHourPosition), minuteList.get(currentMinutePosition));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // chooseDateListener must be set before confirm is tapped, or this call throws a
                // NullPointerException. Both strings end with the trimmed time label, for example
                // "08:07".
                chooseDateListener.callBack(show_date.getText().toString().trim() + " " + show_time.getText().toString().trim(),
                        resultDate + " " + show_time.getText().toString().trim());
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    // 更新时间标签显示
    private void showTimeLabel(String hour, String minute) {
        show_time.setText(String.format("%s:%s", hour, minute));
    }

    // 更新年月标签显示
    private void showDateLabel() {
        // Reads the three wheels directly instead of the currentYear, currentMonth and currentDay
        // fields, so it gives the right text before any selection event.
        show_date.setText(String.format("%d年%d月%d日",
                yearWheelPicker.getCurrentYear(), monthWheelPicker.getCurrentMonth(), dayWheelPicker.getCurrentDay()));
        // 因为返回的月份是从1-12月，所以要拼接成2位数
        String tempMonth = "" + monthWheelPicker.getCurrentMonth();
        if (monthWheelPicker.getCurrentMonth() < 10){
            tempMonth = "0" + monthWheelPicker.getCurrentMonth();
        }
        // Example: year 2024, month 3 and day 5 give "2024-03-5"; only the month is zero-padded.
        resultDate = yearWheelPicker.getCurrentYear() + "-" + tempMonth + "-" + dayWheelPicker.getCurrentDay();
    }

    // 初始化数据
    private void initData() {
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();

        // 当前日期
        currentDate = TimeUtils.getYMDHMM(System.currentTimeMillis());
        // 当前日期拆分
        dateArray = currentDate.split(" ");
        // The current-time string must be "date time": the date splits on '-' into year, month and
        // day, and the time splits on ':' into hour and minute. Any other shape makes the indexing
        // below throw.
        if (dateArray.length > 0) {
            String ymd[] = dateArray[0].split("-");
            currentDataForYMDYear = ymd[0];
            currentDataForYMDMonth = ymd[1];
            currentDataForYMDDay = ymd[2];
            String hm[] = dateArray[1].split(":");
            currentHour = hm[0];
            currentMinute = hm[1];
        }

        // 小时
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        for (int i = 0; i < hourList.size(); i++) {
            // The values are compared as integers, so "08" matches 8, and hour 8 sets position 8.
            if (Integer.parseInt(hourList.get(i)) == Integer.parseInt(currentHour)) {
                currentHourPosition = i;
            }
        }

        // 分钟
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        for (int i = 0; i < minuteList.size(); i++) {
            if (Integer.parseInt(minuteList.get(i)) == Integer.parseInt(currentMinute)) {
                currentMinutePosition = i;
            }
        }

    }

    /**
     * Must be called before the dialog builds its views, because initView reads colors and sizes
     * through this activity.
     */
    public void bindActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOnChooseDateListener(ChooseDate chooseDateListener) {
        this.chooseDateListener = chooseDateListener;
    }
}
