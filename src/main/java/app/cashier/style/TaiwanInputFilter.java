package app.cashier.style;

import galtanor.ui.input.EditableInputViewHolder;

/** A Taiwan permit number while typed: up to eight digits; true when it can't become one. */
public class TaiwanInputFilter implements EditableInputViewHolder.InputValidator {
    @Override
    public boolean validate(String input) {
        return !input.replace(" ", "").matches("\\d{0,8}");
    }
}
