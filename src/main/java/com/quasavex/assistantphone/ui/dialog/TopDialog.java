/*
 * Shows a dialog for turning pinning on or off and, when on, for choosing a start time, an end
 * time and a reason. Each date is kept in two forms: the label text the user sees, and a machine
 * form that is parsed with TimeUtils.PATTERN_2 when the user confirms. The machine form comes
 * either from the caller's initial values or from a TopDateChooseDialog callback. initViews reads
 * status and the values stored by setInitData, and setConfirmEnable uses mActivity. So
 * bindActivity, setTopStatus, setInitData and setOnClickListener must already have been called
 * when the views are initialised. Results go back through OnClickListener with action 0, 1 or 3.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.utils.TimeUtils;

public class TopDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener {

    private TextView cancel;
    private TextView confirm;
    private Switch switch_top;
    private LinearLayout no_open_top_switch_layout;
    private LinearLayout open_top_switch_layout;
    private TextView sub_title;
    private RelativeLayout start_time_layout;
    private RelativeLayout end_time_layout;
    private TextView start_time_tv;
    private TextView end_time_tv;
    /**
     * Called without a null check from cancel, confirm and the close-pinning prompt, so it must be
     * set before the dialog is used.
     */
    private OnClickListener onClickListener;
    private EditText des_edit_text;
    /**
     * Confirmation prompt shown when a pinned item's switch is turned off; kept in a field so its
     * own listener can dismiss it.
     */
    private CommonDialog commonDialog;
    private FragmentActivity mActivity;
    private int status;//0表示置顶 1表示取消置顶
    /**
     * Machine form of the start time, set by initData or by the start picker's callback, and
     * parsed on confirm.
     */
    private String startDateResult;
    private String endDateResult;
    private TopDateChooseDialog topDateChooseDialog;
    /**
     * Type code that sends a picker result to startDateResult; any other code, such as the 1 used
     * for the end picker, goes to endDateResult.
     */
    public static final int START_DATE = 0;
    private String topReason;
    /**
     * Display text for the initial start time, with the month's leading zero removed by
     * initStartDate.
     */
    private String initStartDate;
    private String initEndDate;
    /**
     * Machine form of the initial end time; initData copies it into endDateResult.
     */
    private String initEndDateYMDHM;
    private String initStartDateYMDHM;
    private boolean isInitSwitch = true;

    public interface OnClickListener {
        /**
         * @param action        0表示取消 1表示确认置顶 3表示关闭置顶
         */
        void onClick(int action, String startTime, String endTime, String topReason);
    }

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.top_dialog_layout;
    }

    @Override
    protected void findViewsById() {
        confirm = findViewById(R.id.confirm);
        cancel = findViewById(R.id.cancel);
        switch_top = findViewById(R.id.switch_top);
        no_open_top_switch_layout = findViewById(R.id.no_open_top_switch_layout);
        open_top_switch_layout = findViewById(R.id.open_top_switch_layout);
        sub_title = findViewById(R.id.sub_title);
        start_time_layout = findViewById(R.id.start_time_layout);
        end_time_layout = findViewById(R.id.end_time_layout);
        start_time_tv = findViewById(R.id.start_time_tv);
        end_time_tv = findViewById(R.id.end_time_tv);
        des_edit_text = findViewById(R.id.des_edit_text);
    }

    @Override
    protected void initViews() {
        initData();
        switch_top.setOnCheckedChangeListener(this);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(0, "", "", "");
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("confirm==","true");
                // A label that still shows the placeholder "请选择" has never had a date chosen or
                // loaded.
                if(start_time_tv.getText().toString().trim().equals("请选择")){
                    ToastUtils.showShort("请填写开始时间");
                    return;
                }
                if(end_time_tv.getText().toString().trim().equals("请选择")){
                    ToastUtils.showShort("请填写结束时间");
                    return;
                }

                if (TextUtils.isEmpty(des_edit_text.getText().toString().trim())) {
                    ToastUtils.showShort("请填写描述信息");
                    return;
                }

                // Both values are the machine forms, not the label text, so they must match
                // PATTERN_2.
                long startTimeMills = TimeUtils.getTimeMillis(startDateResult, TimeUtils.PATTERN_2);
                long endTimeMills = TimeUtils.getTimeMillis(endDateResult, TimeUtils.PATTERN_2);
                // Equal times give l == 0 and are accepted. Only a start later than the end is
                // rejected, for example start 10:00 and end 09:00 on the same day.
                long l = endTimeMills - startTimeMills;
                if (l < 0) {
                    ToastUtils.showShort("开始时间不能大于结束时间");
                    return;
                }

                onClickListener.onClick(1, startDateResult, endDateResult, des_edit_text.getText().toString().trim());
            }
        });

        start_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing START_DATE makes the picker's callback write startDateResult.
                showTopDateChooseDialog(start_time_tv, R.style.BottomDialogStyle, START_DATE);
            }
        });

        end_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTopDateChooseDialog(end_time_tv, R.style.BottomDialogStyle, 1);
            }
        });

        // The listener was set above, so setChecked runs onCheckedChanged only if the state
        // actually changes.
        if (status == 0) {
            switch_top.setChecked(true);
        } else {
            switch_top.setChecked(false);
        }

        // Called directly because setChecked may leave the state unchanged and fire no callback.
        // This makes sure the panels and the confirm button match the switch either way.
        setConfirmEnable(switch_top);
    }

    /**
     * Only non-empty initial values overwrite the views and results, so a label with no initial
     * date keeps its layout text.
     */
    private void initData() {
        des_edit_text.setText(topReason);
        if (!TextUtils.isEmpty(initStartDate)) {
            start_time_tv.setText(initStartDate);
        }
        if (!TextUtils.isEmpty(initEndDate)) {
            end_time_tv.setText(initEndDate);
        }
        if (!TextUtils.isEmpty(initStartDateYMDHM)) {
            startDateResult = initStartDateYMDHM;
        }
        if (!TextUtils.isEmpty(initEndDateYMDHM)) {
            endDateResult = initEndDateYMDHM;
        }
    }

    private void showTopDateChooseDialog(TextView time_tv, int animStyle, int type) {
        // A new picker is built on each tap. The field only holds the latest one.
        topDateChooseDialog = new TopDateChooseDialog();
        topDateChooseDialog.bindActivity(mActivity);
        topDateChooseDialog.setOnChooseDateListener(new TopDateChooseDialog.ChooseDate() {
            @Override
            public void callBack(String date, String formatDate) {
                // The label gets the readable date, while formatDate goes into the result used for
                // validation.
                time_tv.setText(date);
                if (type == START_DATE) {
                    startDateResult = formatDate;
                    Log.e("startDateResult=", startDateResult);
                } else {
                    endDateResult = formatDate;
                    Log.e("endDateResult=", endDateResult);
                }
            }
        });
        topDateChooseDialog
                .setAnimStyle(animStyle).setShowInBottom(true)
                .setCanceledOnTouchOutside(true)
                .show(mActivity);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.switch_top) {
            setConfirmEnable(buttonView);
        }
    }

    private void setConfirmEnable(CompoundButton buttonView) {
        // When checked, the time fields are shown and confirm is enabled in the accent colour.
        if (buttonView.isChecked()) {
            sub_title.setTextColor(mActivity.getColor(R.color.color_new_forum_main));
            open_top_switch_layout.setVisibility(View.VISIBLE);
            no_open_top_switch_layout.setVisibility(View.GONE);
            confirm.setEnabled(true);
            confirm.setTextColor(mActivity.getColor(R.color.color_new_forum_main));
        } else {
            // Turning off an item that is already pinned does not change the panels. It asks for
            // confirmation instead.
            if (status == 0) {
                commonDialog = new CommonDialog();
                commonDialog.setContent(getString(R.string.close_top_hint));
                commonDialog.setCanceledOnTouchOutside(false).show(mActivity);
                commonDialog.setOnClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick(int action) {
                        // Action 0 re-checks the switch, which fires onCheckedChanged again and
                        // lands in the checked branch above. Action 1 reports action 3 to the
                        // caller.
                        if (action == 0) {
                            buttonView.setChecked(true);
                            commonDialog.dismiss();
                        } else if (action == 1) {
                            onClickListener.onClick(3, "", "", "");
                            commonDialog.dismiss();
                        }
                    }
                });
            } else {
                // For an item that is not pinned, turning the switch off greys the subtitle, hides
                // the time fields and disables confirm.
                sub_title.setTextColor(mActivity.getColor(R.color.color_a7a7a7));
                open_top_switch_layout.setVisibility(View.GONE);
                no_open_top_switch_layout.setVisibility(View.VISIBLE);
                confirm.setEnabled(false);
                confirm.setTextColor(mActivity.getColor(R.color.color_4D9B79FF));
            }
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void bindActivity(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setTopStatus(int status) {
        this.status = status;
    }

    /**
     * An empty start or end time leaves the earlier initial values in place. A null or empty
     * reason becomes "", so the edit text is cleared rather than left as it was.
     */
    public void setInitData(String topStartTime, String topEndTime, String topReason) {
        if (!TextUtils.isEmpty(topStartTime)) {
            initStartDate(topStartTime);
        }
        if (!TextUtils.isEmpty(topEndTime)) {
            initEndDate(topEndTime);
        }
        if (!TextUtils.isEmpty(topReason)) {
            this.topReason = topReason;
        } else {
            this.topReason = "";
        }
    }

    private void initEndDate(String topEndTime) {
        // Converts the server time to milliseconds, then builds both the display text and the
        // machine form from that one instant, so the two always agree.
        long topEndTimeMills = TimeUtils.getTimeLong(topEndTime, null);
        String tempStringTopEndTimeMills = TimeUtils.getTime(topEndTimeMills);
        initEndDateYMDHM = TimeUtils.getYMDHM(topEndTimeMills);

        // Assumes the text from getTime has "月" with two month digits just before it and more text
        // after it. Otherwise substring, parseInt or array[1] throws. For example "…年05月12…"
        // becomes "…年5月12…", because parseInt("05") gives 5.
        String[] array = tempStringTopEndTimeMills.split("月");
        String tempYear = array[0].substring(0, array[0].length() - 2);
        String tempMonth = array[0].substring(array[0].length() - 2);
        initEndDate = tempYear + Integer.parseInt(tempMonth) + "月" + array[1];
        Log.e("initEndDate=", initEndDate);
        Log.e("initEndDateYMDHM=", initEndDateYMDHM);
    }

    private void initStartDate(String topStartTime) {
        long topStartTimeMills = TimeUtils.getTimeLong(topStartTime, null);
        String tempStringTopStartTimeMills = TimeUtils.getTime(topStartTimeMills);
        // The machine form becomes startDateResult through initData. The display text goes through
        // the same leading-zero removal as the end date.
        initStartDateYMDHM = TimeUtils.getYMDHM(topStartTimeMills);

        String[] array = tempStringTopStartTimeMills.split("月");
        String tempYear = array[0].substring(0, array[0].length() - 2);
        String tempMonth = array[0].substring(array[0].length() - 2);
        initStartDate = tempYear + Integer.parseInt(tempMonth) + "月" + array[1];

        Log.e("initStartDate=", initStartDate);
        Log.e("initStartDateYMDHM=", initStartDateYMDHM);
    }
}
