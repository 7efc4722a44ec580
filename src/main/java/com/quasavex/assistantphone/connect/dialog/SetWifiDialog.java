/*
 * Popup that asks for the password of the Wi-Fi network whose SSID is shown in its title. Cancel
 * clears the connecting flag on every network in the calling activity's list, refreshes that list
 * and calls d(true). Confirm rejects an empty password with an inline hint, and otherwise shows a
 * loading indicator and hands the SSID and password to the activity's connectWifi. The eye button
 * switches between masked and plain text. The listener is cast to WifiDialogCallback on both
 * cancel and confirm, so any other WifiDialogListener throws ClassCastException there.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistant.ui.widget.EditTextClear;
import com.quasavex.assistantphone.R;

import app.connect.WifiDialogCallback;
import video.compile.WifiDialogShowRunnable;
import com.blankj.utilcode.util.KeyboardUtils;
import razerdp.basepopup.BasePopupWindow;
import app.utils.AppUtilsKt;

import java.util.Objects;

public class SetWifiDialog extends BasePopup implements View.OnClickListener {

    public interface WifiDialogListener {
    }

    public AppCompatTextView titleView;
    public EditTextClear passwordInput;
    public TextView errorHintView;
    public ImageView hidePasswordButton;
    /**
     * True while the input is masked. The eye button flips it, and cancel sets it back to true.
     */
    public boolean passwordHidden = true;
    public TextView positiveButton;
    public WifiDialogListener listener;

    public SetWifiDialog(Context context) {
        super(context);
        this.C(false);
        this.B(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_set_wifi_psd;
    }

    @Override
    public void initViews(View root) {
        this.titleView = root.findViewById(R.id.alert_dialog_title);
        this.passwordInput = root.findViewById(R.id.et_password_bottom);
        this.errorHintView = root.findViewById(R.id.tv_psd_error_hint);
        this.hidePasswordButton = root.findViewById(R.id.iv_hide);
        TextView negativeButton = root.findViewById(R.id.alert_dialog_negative_button);
        positiveButton = root.findViewById(R.id.alert_dialog_positive_button);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        hidePasswordButton.setOnClickListener(this);

        // Starts with the normal style. The text watcher below switches to bold once there is
        // text.
        this.passwordInput.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears a shown error hint. Deleting down to empty leaves the hint as it
                // is.
                if (s.length() > 0) {
                    showErrorHint(false, "");
                }

                // Bold when the field has text and normal when it is empty. For example, the first
                // typed character switches to BOLD and clearing the field switches back to NORMAL.
                // The style check skips setting the typeface again on every keystroke.
                int style = s.length() > 0 ? Typeface.BOLD : Typeface.NORMAL;
                if (passwordInput.getTypeface().getStyle() != style) {
                    passwordInput.setTypeface(Typeface.defaultFromStyle(style));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        BasePopupWindow.Helper builder = this.d_4;
        builder.K = root;

        builder.s(2031616, false);
        builder.s(786432, true);
    }

    public void showErrorHint(boolean show, String errorHint) {
        // Does nothing unless g() returns true.
        if (!g()) {
            return;
        }
        if (errorHintView != null) {
            // The hint is visible only when show is true and the text is non-empty. For example,
            // (true, "") hides it. Hiding sets GONE and leaves the old text in place.
            errorHintView.setVisibility(show && !TextUtils.isEmpty(errorHint) ? View.VISIBLE : View.GONE);
            if (show && !TextUtils.isEmpty(errorHint)) {
                errorHintView.setText(errorHint);
            }
        }
    }

    public void setPassword(String password) {
        // Null or empty input is ignored, so this can fill the field but never clear it. The
        // cursor is placed after the last character.
        if (this.passwordInput != null && !TextUtils.isEmpty(password)) {
            this.passwordInput.setText(password);
            this.passwordInput.setSelection(password.length());
        }
    }

    public void showWithKeyboard() {
        E();
        // E() runs first. WifiDialogShowRunnable is then posted 50 ms later on a new Handler bound
        // to the calling thread's Looper.
        new Handler().postDelayed(new WifiDialogShowRunnable(SetWifiDialog.this), 50);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alert_dialog_negative_button) {
            // The keyboard is hidden before anything else, whether or not a listener is set.
            KeyboardUtils.hideSoftInput(passwordInput);
            if (listener != null) {
                WifiDialogCallback callback = (WifiDialogCallback) listener;
                Objects.requireNonNull(callback);
                AppUtilsKt.log("BLE_BT_BindStepFiveActivity", "showWifiDialog.cancel()");
                // Every entry is reset, so no network stays marked as connecting after a cancel.
                // The adapter is then told the whole list changed.
                for (int i = 0; i < callback.activity.wifiList.size(); i++) {
                    callback.activity.wifiList.get(i).setConnecting(false);
                }
                callback.activity.wifiAdapter.notifyDataSetChanged();
            }
            d(true);
            passwordHidden = true;
        } else if (v.getId() == R.id.alert_dialog_positive_button) {
            KeyboardUtils.hideSoftInput(passwordInput);
            // The SSID is read back from the title text, so the title must hold the exact network
            // name.
            String ssid = titleView.getText().toString();
            String password = passwordInput.getText().toString();
            // An empty password only shows the hint and returns. The popup stays open and the
            // activity is not called.
            if (TextUtils.isEmpty(password)) {
                showErrorHint(true, this.e_3.getString(R.string.content_setwifi_not_empty));
                return;
            }
            if (listener != null) {
                WifiDialogCallback callback = (WifiDialogCallback) listener;
                Objects.requireNonNull(callback);
                AppUtilsKt.log("BLE_BT_BindStepFiveActivity", "showWifiDialog.confirm(): " + ssid);
                // A null activity throws here, before the loading indicator is shown.
                Objects.requireNonNull(callback.activity);
                GlobalUIManager.showLoading(Loading.Style.Default);
                // The popup is not closed on this path. Only the loading indicator is shown and
                // the connect request is made.
                callback.activity.connectWifi(ssid, password);
            }
        } else if (v.getId() == R.id.iv_hide) {
            if (passwordHidden) {
                // Shows the characters as plain text. The cursor is moved back to the end, because
                // changing the transformation method can move it.
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
                hidePasswordButton.setImageResource(R.drawable.icon_eye_open);
                passwordHidden = false;
            } else {
                // Masks the characters again and keeps the cursor at the end.
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
                hidePasswordButton.setImageResource(R.drawable.icon_eye_closed);
                passwordHidden = true;
            }
        }
    }
}
