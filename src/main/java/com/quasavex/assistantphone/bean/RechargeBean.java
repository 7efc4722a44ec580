/*
 * Holds one recharge record and turns its raw text fields into display strings: a formatted time,
 * a whole coin count, and a payment-channel label with the paid amount.
 */
package com.quasavex.assistantphone.bean;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RechargeBean {

    private String modifyDate;
    private String payType;
    private String payTotalFee;
    private String tTotalFee;// 充值P币数

    public String getRechargeTime() {
        if (TextUtils.isEmpty(modifyDate)) {
            // A null or empty modifyDate shows the current time. Otherwise it is parsed as epoch
            // milliseconds, and text that is not a whole number throws NumberFormatException.
            return getTime(System.currentTimeMillis());
        }
        return getTime(Long.parseLong(modifyDate));
    }

    private String getTime(long target) {
        // Formats in the device's default time zone, so 0 prints as 1970年01月01日 08:00 on a UTC+8
        // device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date dat = new Date(target);
        return sdf.format(dat);
    }

    private String getRechargeMoney() {
        if (payTotalFee == null) {
            return "0";
        } else {
            return payTotalFee;
        }
    }

    public String getRechargeP() {
        if (TextUtils.isEmpty(tTotalFee)) {
            return "0";
        }
        try {
            // Parses as a float and then truncates toward zero: "12.9" gives "12", and "abc" is
            // caught and gives "0".
            int fPrice = (int) Float.parseFloat(tTotalFee);
            return String.valueOf(fPrice);
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public String getRechargeChannel() {
        if (TextUtils.isEmpty(payType)) {
            return "未知方式支付：¥" + getRechargeMoney();
        } else if (payType.equals("alipay")) {
            return "支付宝支付：¥" + getRechargeMoney();
        } else {
            return "微信支付：¥" + getRechargeMoney();
        }
    }
}
