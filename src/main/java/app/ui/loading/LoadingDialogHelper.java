/*
 * Shows and hides a centered loading dialog for an Activity that is held only weakly. showDialog
 * creates the dialog once and reuses it, setting its window and content again on each call.
 * dismissDialog and isDialogShowing act on that same field.
 */
package app.ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

import java.lang.ref.WeakReference;

@Deprecated
public class LoadingDialogHelper {

  /**
   * Held weakly so the helper does not keep a finished Activity alive, and showDialog returns
   * early once the reference is cleared.
   */
  public final WeakReference<Activity> activityRef;

  public Dialog dialog;

  public LoadingDialogHelper(Activity activity) {
    activityRef = new WeakReference<>(activity);
  }

  public void dismissDialog() {
    if (dialog != null) {
      // Exceptions from dismiss are swallowed, so calling this method in any state stays quiet.
      try {
        dialog.dismiss();
      } catch (Exception e) {
      }
    }
  }

  public boolean isDialogShowing() {
    return dialog != null && dialog.isShowing();
  }

  public void showDialog() {
    if (activityRef == null) {
      return;
    }
    if (activityRef.get() == null) {
      return;
    }
    Activity activity = activityRef.get();
    // A finishing or destroyed Activity gets no dialog, so none is created or shown for it.
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }

    if (dialog == null) {
      dialog = new Dialog(activity, R.style.pico_loading_dialog_style);
    }
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(true);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setGravity(Gravity.CENTER);
      window.setBackgroundDrawableResource(android.R.color.transparent);
      window.setFlags(
          WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
          WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
    dialog.setContentView(R.layout.pico_dialog_loading);
    TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
    // isEmpty(null) is true, so the message TextView is always set to GONE.
    if (!TextUtils.isEmpty(null)) {
      tvMsg.setText(null);
      tvMsg.setVisibility(View.VISIBLE);
    } else {
      tvMsg.setVisibility(View.GONE);
    }
    // An exception from show is swallowed and leaves the dialog unshown.
    try {
      dialog.show();
    } catch (Exception e) {
      // do nothing
    }
  }
}
