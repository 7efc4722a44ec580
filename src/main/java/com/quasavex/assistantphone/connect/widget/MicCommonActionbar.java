/*
 * Inflates an action bar layout into this RelativeLayout and keeps references to its left icon,
 * title, two icons and a clip drawable used for progress. Each title change posts an
 * ActionbarTitleResizer built from this bar onto the title view's queue.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.quasavex.assistantphone.R;

import d.b.d.m.status.ActionbarTitleResizer;

public class MicCommonActionbar extends RelativeLayout {
    public TextView titleView;
    public String title;
    public ImageView leftIcon;
    public LinearLayoutCompat titleContainer;
    public ImageView icon;
    public ImageView clipIcon;
    public ClipDrawable progressDrawable;

    public MicCommonActionbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.connect_layout_common_actionbar_rtc, this);
        leftIcon = findViewById(R.id.actionbar_left_icon);
        titleContainer = findViewById(R.id.actionbar_title_container);
        icon = findViewById(R.id.actionbar_iv);
        clipIcon = findViewById(R.id.actionbar_iv_clip);
        // The clip icon's drawable has to be a ClipDrawable, or this cast throws
        // ClassCastException.
        progressDrawable = (ClipDrawable)clipIcon.getDrawable();
        titleView = findViewById(R.id.actionbar_title);
        // title is still null here, so the title view starts empty until setTitle is called.
        titleView.setText(title);
        titleView.post(new ActionbarTitleResizer(this));
    }

    public String getTitle() {
        // Returns "" rather than null for an unset title.
        return title == null ? "" : title;
    }

    public void setOnLeftIconClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setProgress(int leves){
        if(progressDrawable != null){
            // Maps a 0..256 input onto ClipDrawable's 0..10000 level range, with no clamping; 128
            // gives 5000.
            progressDrawable.setLevel((int)((10000.0f * leves)/256));
        }
    }


    public void setTitle(@StringRes int titleRes) {
        setTitle(getContext().getString(titleRes));
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
        titleView.post(new ActionbarTitleResizer(this));
    }
}
