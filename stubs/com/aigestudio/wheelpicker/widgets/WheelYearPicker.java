// Stand-in for the WheelPicker library's year wheel (aigestudio, not served here): the years of a frame,
// this year selected at first.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelYearPicker extends WheelPicker {
    private int start = 1000;

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setYearFrame(start, 3000);
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    public void setYearFrame(int start, int end) {
        int year = getCurrentYear();
        this.start = start;
        List<Integer> years = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            years.add(i);
        }
        setData(years);
        if (year >= start && year <= end) {
            setSelectedItemPosition(year - start);
        }
    }

    public void setSelectedYear(int year) {
        setSelectedItemPosition(year - start);
    }

    public int getCurrentYear() {
        return getData().isEmpty() ? 0 : (Integer) getData().get(getCurrentItemPosition());
    }
}
