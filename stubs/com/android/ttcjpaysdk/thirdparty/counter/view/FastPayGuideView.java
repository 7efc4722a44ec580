// Stand-in for the pay SDK's fast-pay guide view on the result page: a title, two guide rows, an agreement line and two
// buttons (open, more) whose clicks go to the listeners its host sets.
package com.android.ttcjpaysdk.thirdparty.counter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.counter.bean.ConfigModel;

import app.auth.model.ProtocolGroupContents;

public class FastPayGuideView extends LinearLayout {
    /** The protocols the guide's agreement line links to, by group. */
    public ProtocolGroupContents protocolInfo = new ProtocolGroupContents();

    /** Height of the agreement page opened from the guide. */
    public int agreementHeight;

    public View.OnClickListener agreementClickListener;

    public View.OnClickListener actionClickListener;

    public View.OnClickListener secondaryClickListener;

    /** The guide the host shows (its texts, rows and protocol groups). */
    public ConfigModel guideInfo;

    public TextView titleView;
    public TextView firstTitleView;
    public TextView firstMsgView;
    public TextView secondTitleView;
    public TextView secondMsgView;
    public TextView protocolView;
    public TextView moreView;
    public TextView openButton;
    public ProgressBar loadingView;

    public FastPayGuideView(Context context) {
        this(context, null);
    }

    public FastPayGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = add(new TextView(context));
        firstTitleView = add(new TextView(context));
        firstMsgView = add(new TextView(context));
        secondTitleView = add(new TextView(context));
        secondMsgView = add(new TextView(context));
        protocolView = add(new TextView(context));
        moreView = add(new TextView(context));
        openButton = add(new TextView(context));
        loadingView = add(new ProgressBar(context));
        loadingView.setVisibility(GONE);
    }

    private <T extends View> T add(T view) {
        addView(view);
        return view;
    }

    /** The "more" button's listener. */
    public void setMoreClickListener(View.OnClickListener listener) {
        secondaryClickListener = listener;
    }

    /** The open button's listener. */
    public void setClickListener(View.OnClickListener listener) {
        actionClickListener = listener;
    }

    /** Told when a protocol link of the agreement line is tapped. */
    public void setProtocolLinkClickListener(View.OnClickListener listener) {
        agreementClickListener = listener;
    }
}
