/*
 * Function taking a View that reports the "caijing_risk_sign_sms_check_request" event through
 * MetaSecReporter and then calls the activity's clearAllInputFocus. It always returns null.
 */
package app.bindcard.listener;

import android.view.View;

import d.a.a.b.v.metasec.MetaSecReporter;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import kotlin.jvm.functions.Function1;

/**
 * 四要素认证页短信校验函数
 */
public class FourElementsSmsCheckFunction implements Function1 {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsSmsCheckFunction(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        View v = (View) p1;
        // The report is sent before input focus is cleared.
        MetaSecReporter.report("caijing_risk_sign_sms_check_request");
        GaltaNorFourElementsSafeActivity.clearAllInputFocus(activity);
        return null;
    }
}
