/*
 * Alert dialog that counts down on screen and closes itself. show posts a message with what 100
 * carrying timeoutSeconds. On each such message, the main-thread handler either dismisses the
 * dialog, once the count is below zero, or writes the count into autoDismissView and reposts count
 * minus one a second later. dismiss removes any pending tick, which ends the chain. With the
 * default of 5, the text shows 5, 4, 3, 2, 1 and 0, and the dialog closes about six seconds after
 * show.
 */
package com.quasavex.assistant.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.quasavex.assistant.ui.widget.NoUnderLineURLSpanTextView;
import com.quasavex.assistantphone.R;

public class PicoAlertAutoDismissDialog extends AppCompatDialog {

    public AppCompatTextView titleView;
    public NoUnderLineURLSpanTextView messageView;
    public AppCompatTextView autoDismissView;
    public AppCompatButton yesButton;
    /**
     * Read only in show, so a new value takes effect at the next show.
     */
    public int timeoutSeconds = 5;

    /**
     * Bound to the main looper, so the text updates and dismiss run on the UI thread wherever the
     * dialog was built.
     */
    public final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // The message object must be an Integer. Each tick carries the value to
                    // display.
                    int timerCount = (int) msg.obj;
                    if (timerCount < 0) {
                        PicoAlertAutoDismissDialog.this.dismiss();
                    } else {
                        if (autoDismissView != null) {
                            autoDismissView.setText(getContext().getString(R.string.auto_dismiss_timer, timerCount));
                        }
                        // A fresh Message is sent for each tick, so the chain runs until the count
                        // goes negative or dismiss removes the pending message.
                        Message message = new Message();
                        message.what = 100;
                        message.obj = timerCount - 1;
                        timerHandler.sendMessageDelayed(message, 1000L);
                    }

                    break;

            }
        }
    };

    public PicoAlertAutoDismissDialog(Context context) {
        super(context, R.style.PicoAlertDialog);
        // The content view must be set before the findViewById calls below can find the views.
        setContentView(R.layout.pico_alert_auto_dismiss_dialog);

        titleView = findViewById(R.id.alert_dialog_title);
        messageView = findViewById(R.id.alert_dialog_message);
        yesButton = findViewById(R.id.alert_dialog_yes_button);
        autoDismissView = findViewById(R.id.alert_dialog_auto_dismiss);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pending ticks are removed here so that no further text updates or repeat dismiss calls
        // happen after closing.
        timerHandler.removeMessages(100);
    }

    @Override
    public void setTitle(CharSequence title) {
        // This writes into the layout's title view rather than the window title.
        titleView.setText(title);
    }

    @Override
    public void show() {
        super.show();
        // Starts the countdown from timeoutSeconds each time, removing ticks left from an
        // earlier show so that only one countdown runs.
        timerHandler.removeMessages(100);
        Message message = new Message();
        message.what = 100;
        message.obj = timeoutSeconds;
        timerHandler.sendMessage(message);
    }

}
