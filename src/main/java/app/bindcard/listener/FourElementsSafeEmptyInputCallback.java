/*
 * Implements TextEmptyListener for the four-elements ID field and declares no members of its own.
 */
package app.bindcard.listener;

import app.galtanor.edittext.TextEmptyListener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

/**
 * 安全环境下四要素认证页输入清空回调
 */
public class FourElementsSafeEmptyInputCallback implements TextEmptyListener {

    public FourElementsSafeEmptyInputCallback(GaltaNorFourElementsSafeActivity activity) {
    }
}
