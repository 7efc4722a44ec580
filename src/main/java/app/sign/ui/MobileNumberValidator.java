/*
 * Validator marker; the mobile watcher only checks that one is present before validating.
 */
package app.sign.ui;

public class MobileNumberValidator implements InputViewHolder.MobileValidator {
    public MobileNumberValidator(MobileInputViewHolder holder) {
    }
}
