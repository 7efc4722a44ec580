/*
 * Shows a small tip popup with text and an optional close icon, sized to wrap its content and
 * placed just below an anchor view. The constructor inflates and fills the content view.
 * showAtBottom positions the popup from the anchor's screen location and posts a delayed dismiss
 * on the content view. dismiss removes that pending callback before closing, so a later
 * auto-dismiss does not fire against a popup that was already closed by the close icon or by a
 * caller.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

public class TipsPopupWindow extends PopupWindow {

    private TextView tvContent;
    private ImageView ivClose;

    public TipsPopupWindow(Context context, String content, boolean showCloseButton) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.account_x_popup_window_tips, null);
        tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setText(content);
        ivClose = contentView.findViewById(R.id.iv_close);
        // When no close button is wanted, the icon is set to GONE rather than hidden, so it takes
        // no space in the layout.
        if (showCloseButton) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            ivClose.setVisibility(View.GONE);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * One shared instance, posted by showAtBottom, so that dismiss can cancel exactly this
     * callback with removeCallbacks.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    public void dismiss() {
        getContentView().removeCallbacks(dismissRunnable);
        super.dismiss();
    }

    public void showAtBottom(final View anchor, int xOffset, int yOffset) {
        // A popup that is already showing returns here, so repeated calls neither move it nor
        // queue extra delayed dismissals.
        if (isShowing()) return;
        if (anchor == null) return;

        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);

        getContentView().measure(getWidth(), getHeight());

        // The popup's top edge sits at the anchor's bottom plus yOffset. For example, an anchor at
        // screen y=200 with height 48 and yOffset 10 puts the top at 258.
        int x = locations[0] + xOffset;
        int y = locations[1] + yOffset;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y + anchor.getHeight());
        // The popup closes itself after 3000 ms unless it was dismissed earlier.
        getContentView().postDelayed(dismissRunnable, 3000);

    }
}
