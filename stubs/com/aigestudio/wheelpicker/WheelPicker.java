// Stand-in for the WheelPicker library (aigestudio, not served here): a plain text view showing the selected
// entry of its data list; the look setters are kept but change nothing; a new selection tells the listener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends AppCompatTextView {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data = new ArrayList();
    private int position;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List data) {
        this.data = data;
        position = Math.max(0, Math.min(position, data.size() - 1));
        setText(data.isEmpty() ? "" : String.valueOf(data.get(position)));
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setSelectedItemPosition(int position) {
        this.position = position;
        setText(String.valueOf(data.get(position)));
        if (listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setCurved(boolean curved) {
    }

    public void setIndicator(boolean indicator) {
    }

    public void setIndicatorColor(int color) {
    }

    public void setItemTextSize(int size) {
    }

    public void setSelectedItemTextColor(int color) {
    }

    public void setAtmospheric(boolean atmospheric) {
    }
}
