package com.quasavex.assistantphone.store.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app page's introduction text.
 */
public class FolderTextView extends AppCompatTextView {
    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
