// Stand-in for the pay SDK's user agreement model: one agreement the payer accepts (title and page).
package com.android.ttcjpaysdk.thirdparty.data;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

public class CJPayUserAgreement implements ModelMarker, Serializable {
    public String title = "";
    public String content_url = "";
    public boolean default_choose = false;
}
