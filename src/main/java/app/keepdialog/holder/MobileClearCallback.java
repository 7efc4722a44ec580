/*
 * Clearing the mobile field sets owner.mobile to null, so PhoneSpacingWatcher validates later
 * input again.
 */
package app.keepdialog.holder;

/**
 * 回调实现
 */
public class MobileClearCallback implements CardBinView.ClearCallback {
    public final MobileInputView owner;

    public MobileClearCallback(MobileInputView owner) {
        this.owner = owner;
    }

    @Override
    public void clear() {
        owner.mobile = null;
    }
}
