// Stand-in for the pay SDK's paste-aware edit text: a paste from the menu hands the clipboard's text to the listener set, instead of inserting it.
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class GaltaNorPasteAwareEditText extends EditText {
    /** Hears the pasted text. */
    public interface OnPasteListener {
        void onPaste(String text);
    }

    /** Hears the pasted text (the short form some pages implement). */
    public interface a {
        void a(String text);
    }

    private OnPasteListener onPasteListener;
    private a pasteListener;

    public GaltaNorPasteAwareEditText(Context context) {
        super(context);
    }

    public GaltaNorPasteAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasteListener(OnPasteListener listener) {
        this.onPasteListener = listener;
    }

    public void setOnPasteListener(a listener) {
        this.pasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id != android.R.id.paste || (onPasteListener == null && pasteListener == null)) {
            return super.onTextContextMenuItem(id);
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(getContext());
        if (text == null) {
            return true;
        }
        if (onPasteListener != null) {
            onPasteListener.onPaste(text.toString());
        }
        if (pasteListener != null) {
            pasteListener.a(text.toString());
        }
        return true;
    }
}
