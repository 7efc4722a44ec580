package app.cashier.style;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a number field grouped: a space after each of the given digit counts (3 and 7 give
 * "138 1234 5678"). Subclasses call afterTextChanged first and skip their own work while
 * ignoreChange is set, which marks the edit this watcher made itself.
 */
public class SpacingWatcher implements TextWatcher {
    public final List<Integer> spacePositions = new ArrayList<>();
    public boolean ignoreChange;
    private boolean formatting;

    public SpacingWatcher(List<?> spacePositions) {
        if (spacePositions != null) {
            for (Object position : spacePositions) {
                this.spacePositions.add(((Number) position).intValue());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            ignoreChange = true;
            return;
        }
        ignoreChange = false;
        String formatted = format(s.toString());
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            ignoreChange = false;
        }
    }

    /** The text without its spaces, with a space after each grouping position the text goes past. */
    public String format(String text) {
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && spacePositions.contains(i)) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
