/*
 * Builds a click listener for a dialog position from the dialog, activity, app and merchant ids,
 * bank card string and an extra listener.
 */
package d.a.a.a.k.model;

import android.app.Activity;
import android.view.View;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;

public interface ClickListenerFactory {
    View.OnClickListener createClickListener(int position, GaltaNorCommonDialog builder2, Activity activity,
                                             String appId, String merchantId, String bankCard,
                                             View.OnClickListener extraListener);
}
