package app.cashier.style;

import galtanor.ui.input.EditableInputViewHolder;

/** A Hong Kong or Macau permit number while typed: an H or M, then up to eight digits; true when it can't become one. */
public class HkMacauInputFilter implements EditableInputViewHolder.InputValidator {
    @Override
    public boolean validate(String input) {
        return !input.replace(" ", "").matches("([HhMm]\\d{0,8})?");
    }
}
