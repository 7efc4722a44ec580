// Stand-in for the pay SDK's edit text that tells a listener what the user pastes into it.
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

    public a pasteListener;

    public GaltaNorPasteAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasteListener(a listener) {
        this.pasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && pasteListener != null) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            pasteListener.a(clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).coerceToText(getContext())));
        }
        return super.onTextContextMenuItem(id);
    }
}
