// Stand-in for the pay SDK's fast-pay guide view on the result page: an agreement line and two buttons whose clicks go to the listeners its host sets.
package com.android.ttcjpaysdk.thirdparty.counter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.auth.model.ProtocolGroupContents;

public class FastPayGuideView extends LinearLayout {
    /** The protocols the guide's agreement line links to, by group. */
    public ProtocolGroupContents protocolInfo = new ProtocolGroupContents();

    /** Height of the agreement page opened from the guide. */
    public int agreementHeight;

    public View.OnClickListener agreementClickListener;

    public View.OnClickListener actionClickListener;

    public View.OnClickListener secondaryClickListener;

    public FastPayGuideView(Context context) {
        this(context, null);
    }

    public FastPayGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
