package app.bindcard.listener;

import android.text.TextUtils;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;

import app.keepdialog.holder.ReservedMobilePresenter;
import app.pay.ui.keyboard.DeleteListener;

/**
 * Keyboard delete handler: the first delete on a prefilled mobile number wipes the whole field and
 * forgets the stored number.
 */
public class ClearInputOnDeleteListener implements DeleteListener {

  public final GaltaNorFourElementsActivity activity;

  public ClearInputOnDeleteListener(GaltaNorFourElementsActivity activity) {
    this.activity = activity;
  }

  public void onDelete() {
    ReservedMobilePresenter presenter = this.activity.mobilePresenter;
    String mobileNumber = presenter.mobileNumber;
    // Once the number is null, later deletes fall through to normal per-character editing.
    if (mobileNumber != null && !TextUtils.isEmpty(mobileNumber)) {
      presenter.mobileNumber = null;
      presenter.inputView.getText().clear();
    }
  }
}
