// Stand-in for the pay SDK's square check box: a tap toggles it and tells its listener.
package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GaltaNorSquareCheckBox extends ImageView {
    public boolean checked;
    public OnCheckedChangeListener listener;

    public GaltaNorSquareCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setChecked(!checked));
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
        setSelected(isChecked);
        if (listener != null) {
            listener.onCheckedChanged(isChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        listener = checkedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
