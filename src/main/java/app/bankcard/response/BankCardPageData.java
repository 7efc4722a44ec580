/*
 * Data model for the member query response, with every field preset to a non-null default, so
 * fields the parser does not fill stay empty or false rather than null.
 */
package app.bankcard.response;

import android.text.TextUtils;

import galtanor.bridge.annotation.field.ModelMarker;
import app.counter.bean.ButtonInfo;
import java.io.Serializable;

public class BankCardPageData implements ModelMarker, Serializable {
    public String code = "";
    public String msg = "";
    public String status = "";
    public String auth_action_url = "";
    public ButtonInfo button_info = new ButtonInfo();
    public boolean need_auth_guide = false;
    public boolean need_show_unbind = false;
    public MemberInfo member = new MemberInfo();
    public String unbind_url = "";
    public String bind_top_page_url = "";

    public boolean isResponseOK() {
        // Any code other than these two, including the default, counts as failure.
        return TextUtils.equals("MP000000", code) || TextUtils.equals("CD000000", code);
    }
}
