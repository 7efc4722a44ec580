// Stand-in for the login SDK's "agree to the terms?" dialog: agreeing calls the listener, disagreeing closes.
package com.bytedance.account.sdk.login.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.method.MovementMethod;
import android.widget.TextView;

public class ProtocolRemindDialog {
    public static class Builder {
        private String title;
        private CharSequence content;
        private String agreeText;
        private String disagreeText;
        private MovementMethod movement;
        private ProtocolView.ProtocolCheckListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setAgreeText(String agreeText) {
            this.agreeText = agreeText;
            return this;
        }

        public Builder setDisagreeText(String disagreeText) {
            this.disagreeText = disagreeText;
            return this;
        }

        public Builder setMovement(MovementMethod movement) {
            this.movement = movement;
            return this;
        }

        public Builder setListener(ProtocolView.ProtocolCheckListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog build(Context context) {
            TextView message = new TextView(context);
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            message.setPadding(pad, pad / 2, pad, 0);
            message.setText(content);
            if (movement != null) {
                message.setMovementMethod(movement);
            }
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(message)
                    .setPositiveButton(agreeText, (dialog, which) -> {
                        if (listener != null) {
                            listener.onCheck();
                        }
                    })
                    .setNegativeButton(disagreeText, (dialog, which) -> dialog.dismiss())
                    .create();
        }
    }
}
