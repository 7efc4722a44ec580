package app.cashier.style;

import galtanor.ui.input.EditableInputViewHolder;

/** A passport number while typed: letters and digits only; true when it holds anything else. */
public class PassportInputFilter implements EditableInputViewHolder.InputValidator {
    @Override
    public boolean validate(String input) {
        return !input.replace(" ", "").matches("[A-Za-z0-9]*");
    }
}
