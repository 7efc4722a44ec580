// Stand-in for the pay SDK's edit text that tells a listener what the user pastes into it: a paste from the menu hands the clipboard's text to the listener set, which fills the box itself.
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class GaltaNorPasteAwareEditText extends AppCompatEditText {
    /** Told the pasted text. */
    public interface a {
        void a(String content);
    }

    /** Told the pasted text (the long form some pages implement). */
    public interface OnPasteListener {
        void onPaste(String text);
    }

    public a pasteListener;

    private OnPasteListener onPasteListener;

    public GaltaNorPasteAwareEditText(Context context) {
        super(context);
    }

    public GaltaNorPasteAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the box for the pay keyboard: focusing it does not open the system keyboard. */
    public void init() {
        setShowSoftInputOnFocus(false);
    }

    public void setOnPasteListener(a listener) {
        this.pasteListener = listener;
    }

    public void setOnPasteListener(OnPasteListener listener) {
        this.onPasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id != android.R.id.paste || (pasteListener == null && onPasteListener == null)) {
            return super.onTextContextMenuItem(id);
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        String text = clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).coerceToText(getContext()));
        if (pasteListener != null) {
            pasteListener.a(text);
        }
        if (onPasteListener != null) {
            onPasteListener.onPaste(text);
        }
        return true;
    }
}
