package galtanor.core.sdk.widget.idinput;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps only the letters and digits of typed or pasted text (permit numbers). */
public class MainlandIdInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String kept = source.subSequence(start, end).toString().replaceAll("[^A-Za-z0-9]", "");
        return kept.length() == end - start ? null : kept;
    }
}
