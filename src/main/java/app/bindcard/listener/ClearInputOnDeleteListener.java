package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import pay.ui.GaltaNorViewUtils;

/**
 * Keyboard delete handler: the first delete on a prefilled mobile number wipes the whole field and
 * forgets the stored number.
 */
public class ClearInputOnDeleteListener implements GaltaNorViewUtils.DeleteListener {

  public final GaltaNorFourElementsSafeActivity activity;

  public ClearInputOnDeleteListener(GaltaNorFourElementsSafeActivity activity) {
    this.activity = activity;
  }

  public void onDelete() {
    // Once the flag is off, later deletes fall through to normal per-character editing.
    if (this.activity.isPhoneQuickFilled) {
      this.activity.isPhoneQuickFilled = false;
      this.activity.phoneInput.getText().clear();
    }
  }
}
