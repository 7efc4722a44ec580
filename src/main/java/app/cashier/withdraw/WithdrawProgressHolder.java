/*
 * Holds the three-step progress track of a withdrawal result. Each step has a dot, a time and a
 * title, looked up once from the item view and filled in by callers. formatDate turns a timestamp
 * into text using the localized withdrawal date pattern, the same pattern the crediting row uses.
 */
package app.cashier.withdraw;

import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorRoundCornerImageView;
import com.quasavex.assistantphone.R;

import java.text.SimpleDateFormat;

import app.pay.ViewHolder2;

/**
 * <p>
 *  提现结果进度
 * </p>
 */
public class WithdrawProgressHolder extends ViewHolder2 {
    public GaltaNorRoundCornerImageView progressDot1;
    public GaltaNorRoundCornerImageView progressDot2;
    public GaltaNorRoundCornerImageView progressDot3;
    public TextView progressTime1;
    public TextView progressTime2;
    public TextView progressTime3;
    public TextView progressTitle1;
    public TextView progressTitle2;
    public TextView progressTitle3;

    public WithdrawProgressHolder(View itemView) {
        super(itemView);
        this.progressDot1 = itemView.findViewById(R.id.cj_pay_withdraw_result_progress_dot1);
        this.progressDot2 = itemView.findViewById(R.id.cj_pay_withdraw_result_progress_dot2);
        this.progressDot3 = itemView.findViewById(R.id.cj_pay_withdraw_result_progress_dot3);
        this.progressTime1 = itemView.findViewById(R.id.cj_pay_withdraw_result_progress_time1);
        this.progressTime2 = itemView.findViewById(R.id.cj_pay_withdraw_result_progress_time2);
        this.progressTime3 = itemView.findViewById(R.id.cj_pay_withdraw_result_progress_time3);
        this.progressTitle1 = itemView.findViewById(R.id.cj_pay_withdraw_result_progress_title1);
        this.progressTitle2 = itemView.findViewById(R.id.cj_pay_withdraw_result_progress_title2);
        this.progressTitle3 = itemView.findViewById(R.id.cj_pay_withdraw_result_progress_title3);
    }

    /**
     * Takes epoch milliseconds and formats them with a pattern read from resources. A new
     * SimpleDateFormat is built on each call, with the default locale and time zone, so no
     * formatter is shared between calls. Unlike formatTime in the crediting row, it never adds the
     * predicted-time wording.
     */
    public final String formatDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.context.getResources().getString(R.string.cj_pay_withdraw_simple_date_format));
        return simpleDateFormat.format(time);
    }
}
