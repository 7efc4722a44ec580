/*
 * Binds the withdrawal's crediting row, made up of an icon, the method text, a time and its title,
 * and formats timestamps for it.
 */
package app.cashier.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

import java.text.SimpleDateFormat;

import app.pay.ViewHolder2;

/**
 * <p>
 *  提现的入账信息
 * </p>
 */
public class WithdrawIntoAccountHolder extends ViewHolder2 {
    public ImageView icon;
    public TextView wayText;
    public TextView timeText;
    public TextView timeTitleText;

    public WithdrawIntoAccountHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.cj_pay_withdraw_into_account_icon);
        this.wayText = itemView.findViewById(R.id.cj_pay_withdraw_into_account_way);
        this.timeText = itemView.findViewById(R.id.cj_pay_withdraw_into_account_time);
        this.timeTitleText = itemView.findViewById(R.id.cj_pay_withdraw_into_account_time_title);
    }

    /**
     * Builds a SimpleDateFormat from a localized pattern string on each call; time is in epoch
     * milliseconds, as DateFormat accepts a Number. When fromServer is true, the formatted time is
     * put into the predicted-time string resource; otherwise it is returned bare.
     */
    public final String formatTime(long time, boolean fromServer) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.context.getResources().getString(R.string.cj_pay_withdraw_simple_date_format));
        return fromServer
                ? this.context.getString(R.string.cj_pay_withdraw_result_time_predict, simpleDateFormat.format(time))
                : simpleDateFormat.format(time);
    }
}
