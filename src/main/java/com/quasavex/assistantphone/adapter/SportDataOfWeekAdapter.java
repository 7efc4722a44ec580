/*
 * Shows one row per day of the week. Each row gets a status ring background chosen by comparing
 * the day's duration with its plan, and a weekday label. Binding the row marked as today also
 * sends a duration string and a calorie text, with the number in bold, to the listener from
 * setOnDataOfTodayCallBackListener. The listener is called without a null check, so it must be set
 * before today's row is bound. isActive decides whether today's label shows the fixed today text
 * in bold black or the week name in gray.
 */
package com.quasavex.assistantphone.adapter;

import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.SportBean;
import com.quasavex.assistantphone.utils.TimeUtils;

import java.util.List;

public class SportDataOfWeekAdapter extends BaseQuickAdapter<SportBean, BaseViewHolder> {
    private CallBackDataOfToday callBackListener;
    /**
     * Read during each bind. Changing it affects only rows bound afterwards.
     */
    private boolean isActive = false;


    @Override
    protected void convert(BaseViewHolder helper, SportBean item) {
        ImageView circleAnnulusProgressBar = helper.getView(R.id.circle_view);
        showIcon(item, circleAnnulusProgressBar);
        TextView day_of_week = helper.getView(R.id.day_of_week);
        if (item.isToday()) { // 今天的数据通过回调显示
            if (isActive) {
                day_of_week.setText("今天");
                day_of_week.setTextColor(mContext.getColor(R.color.text_pure_black));
                day_of_week.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                day_of_week.setText(item.getWeek());
                day_of_week.setTextColor(mContext.getColor(R.color.text_gray));
                day_of_week.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            String durationTime = TimeUtils.getTime(item.getDuration());
            SpannableString spannableString = new SpannableString("消耗 " + item.getCalorie() + " 千卡");
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // The bold span starts after the 3-character prefix and covers only the digits. For
            // calorie 250 it covers indexes 3 to 6, which is "250".
            spannableString.setSpan(styleSpan, "消耗 ".length(), "消耗 ".length() + String.valueOf(item.getCalorie()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Called on every bind of today's row, so the listener receives the data again on each
            // rebind or scroll back into view.
            callBackListener.showTodayData(durationTime, spannableString);
        } else {
            day_of_week.setText(item.getWeek());
            day_of_week.setTextColor(mContext.getColor(R.color.text_gray));
            day_of_week.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void showIcon(SportBean item, ImageView circleAnnulusProgressBar) {
        // A duration of 0 gets the no-data background. A positive duration of at least
        // plan_duration * 60 counts as complete. For plan 30 the threshold is 1800, so 1200 shows
        // the incomplete background. A negative duration leaves the background as the recycled
        // view had it.
        if (item.getDuration() == 0) {// 当天没有运动
            circleAnnulusProgressBar.setBackground(mContext.getDrawable(R.drawable.no_sport_data));
        } else if (item.getDuration() > 0) { // 当天有运动记录
            if (item.getDuration() >= item.getPlan_duration() * 60) { // 运动时间大于等于制定计划时间
                circleAnnulusProgressBar.setBackground(mContext.getDrawable(R.drawable.complete_sport_data));
            } else {//运动时间小于计划时间
                circleAnnulusProgressBar.setBackground(mContext.getDrawable(R.drawable.no_complete_soprt_date));
            }
        }
    }


    public SportDataOfWeekAdapter(@Nullable List<SportBean> data) {
        // Every row uses sport_data_of_week_item_layout.
        super(R.layout.sport_data_of_week_item_layout, data);

    }

    public interface CallBackDataOfToday {
        void showTodayData(String durationTime, SpannableString calorieText);
    }

    public void setOnDataOfTodayCallBackListener(CallBackDataOfToday callBackListener) {
        // Must be set before the list binds the today row.
        this.callBackListener = callBackListener;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        // Call notifyDataSetChanged or rebind today's row afterwards, or the label keeps its old
        // style.
        this.isActive = active;
    }
}
