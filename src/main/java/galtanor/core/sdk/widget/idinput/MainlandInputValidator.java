package galtanor.core.sdk.widget.idinput;

import app.cashier.style.GaltaNorIdUtils;
import galtanor.ui.input.EditableInputViewHolder;

/** A mainland ID number while typed; true when it can't become one (see GaltaNorIdUtils.hasIdInputError). */
public class MainlandInputValidator implements EditableInputViewHolder.InputValidator {
    @Override
    public boolean validate(String input) {
        return GaltaNorIdUtils.hasIdInputError(input);
    }
}
