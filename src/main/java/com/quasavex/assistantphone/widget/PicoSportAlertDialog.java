/*
 * Builds an alert dialog in the PicoAlertDialog style from a layout holding an image, a message
 * and yes/no buttons, exposing those views as public fields for callers to fill and wire up.
 */
package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistantphone.R;

public class PicoSportAlertDialog extends AppCompatDialog {
    public SimpleDraweeView sportImage;
    public AppCompatTextView messageView;
    public TextView yesButton;
    public TextView noButton;

    public PicoSportAlertDialog(Context context) {
        super(context, R.style.PicoAlertDialog);
        setContentView(R.layout.pico_sport_alertdialog);
        // These lookups depend on setContentView having run first.
        sportImage = findViewById(R.id.sport_alert_image);
        messageView = findViewById(R.id.alert_dialog_message);
        noButton = findViewById(R.id.alert_dialog_no_button);
        yesButton = findViewById(R.id.alert_dialog_yes_button);
    }
}
