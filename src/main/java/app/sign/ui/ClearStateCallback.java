/*
 * Gives the clear listener a route to the mobile holder so it can reset savedMobile.
 */
package app.sign.ui;

public class ClearStateCallback implements InputViewHolder.ClearCallback {
    public final MobileInputViewHolder holder;

    public ClearStateCallback(MobileInputViewHolder holder) {
        this.holder = holder;
    }
}
