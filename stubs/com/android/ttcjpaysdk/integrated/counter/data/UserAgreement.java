// Stand-in for the pay SDK's integrated-counter agreement model: the agreement shown on the confirm page.
package com.android.ttcjpaysdk.integrated.counter.data;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

public class UserAgreement implements ModelMarker, Serializable {
    public String title = "";
    public String content_url = "";
    public boolean default_choose = false;
}
