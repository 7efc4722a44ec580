/*
 * Redirects a click to the page's caution icon through performClick, so both run the icon's own
 * click handler.
 */
package mrc.ui.page.listeners;

import android.view.View;

import com.quasavex.mrc.business.ui.page.CalibrationPage;

public final class CalibrationCautionClickListener implements View.OnClickListener {
    public final CalibrationPage page;

    public CalibrationCautionClickListener(CalibrationPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.getIvCaution().performClick();
    }
}
