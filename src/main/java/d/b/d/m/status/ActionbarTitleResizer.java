/*
 * Fits an action bar title into the room left between two equal side reservations. It shrinks the
 * title paint's text size until the text measures within that width or hits a lower bound, then
 * applies that size and width to the views. Nothing happens when the title is empty.
 */
package d.b.d.m.status;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.widget.MicCommonActionbar;

import com.blankj.utilcode.util.ScreenUtils;
import app.utils.AppUtilsKt;

public final class ActionbarTitleResizer implements Runnable {
    public final MicCommonActionbar actionbar;

    @Override
    public final void run() {
        MicCommonActionbar micCommonActionbar = this.actionbar;
        if (!TextUtils.isEmpty(micCommonActionbar.title)) {
            int dimensionPixelSize = micCommonActionbar.getResources().getDimensionPixelSize(R.dimen.common_actionbar_margin);
            int dpToPxCompat = (int) AppUtilsKt.dpToPxCompat(micCommonActionbar.getContext(), 4.0f);
            // Each side reserves the left icon's measured width plus the margin and the 4.0 value,
            // so the icon must be measured first. With 72, 48 and 12 that is 132 per side; a
            // 1080-wide screen with 54 for the 18.0 value leaves 762.
            int max = Math.max(micCommonActionbar.leftIcon.getMeasuredWidth() + dimensionPixelSize + dpToPxCompat, dimensionPixelSize + dpToPxCompat);
            int maxTitleWidth = (ScreenUtils.getScreenWidth() - (max * 2)) - (int) AppUtilsKt.dpToPxCompat(micCommonActionbar.getContext(), 18.0f);
            TextView textView = micCommonActionbar.titleView;
            String str2 = micCommonActionbar.title;
            float dpToPxCompat2 = (float) AppUtilsKt.dpToPxCompat(textView.getContext(), 17);
            Paint paint = textView.getPaint();
            float dpToPxCompat3 = (float) AppUtilsKt.dpToPxCompat(textView.getContext(), 13);
            float dpToPxCompat4 = (float) AppUtilsKt.dpToPxCompat(textView.getContext(), 1.0f);
            // Shrink the text step by step until the title fits or the minimum size is reached
            while (true) {
                // The bound is checked before measuring, so the size applied can be the lower
                // value even if the text still overflows. With 51, 39 and a step of 3, sizes 51
                // down to 42 are measured and 39 is applied unmeasured.
                if (dpToPxCompat2 <= dpToPxCompat3) {
                    break;
                }
                paint.setTextSize(dpToPxCompat2);
                if (paint.measureText(str2) <= ((float) maxTitleWidth)) {
                    break;
                }
                dpToPxCompat2 -= dpToPxCompat4;
            }
            micCommonActionbar.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPxCompat2);
            ViewGroup.LayoutParams layoutParams = micCommonActionbar.titleContainer.getLayoutParams();
            layoutParams.width = maxTitleWidth;
            micCommonActionbar.titleContainer.setLayoutParams(layoutParams);
        }
    }

    public ActionbarTitleResizer(MicCommonActionbar micCommonActionbar) {
        this.actionbar = micCommonActionbar;
    }
}
