/*
 * Updates the editable row on each focus change: it first refreshes the clear and info icons. On
 * loss of focus it shows the hint for empty text and resets the divider to gray. On gain it shows
 * the keyboard, animates the label and passes the divider to AnimationUtils2.showOverlay. Any
 * external focus listener runs last.
 */
package galtanor.ui.input;

import android.view.View;

import app.anim.AnimationUtils2;

import com.quasavex.assistantphone.R;

public class InputFocusChangeListener implements View.OnFocusChangeListener {

    private final EditableInputViewHolder holder;

    public InputFocusChangeListener(EditableInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditableInputViewHolder.updateClearIcon(holder);
        holder.updateInfoIcons();
        if (!hasFocus) {
            // The hint returns only when the field is empty; with text present, the label stays
            // visible.
            if (holder.editText.getText().length() == 0) {
                holder.hintView.setVisibility(View.VISIBLE);
                holder.labelLayout.setVisibility(View.INVISIBLE);
            }
            holder.dividerView.setBackgroundColor(
                    holder.context.getResources().getColor(R.color.cj_pay_color_gray_232));
        } else {
            // The keyboard opens first, then the label; showLabelAnimated does nothing if text is
            // already present.
            holder.keyboardHelper.showKeyboard(holder.context, holder.editText);
            holder.showLabelAnimated();
            AnimationUtils2.showOverlay(holder.dividerView);
        }

        // Runs after this holder's own updates, so the external listener sees the icons and label
        // already set for the new focus state.
        if (holder.externalFocusListener != null) {
            holder.externalFocusListener.onFocusChange(v, hasFocus);
        }
    }
}
