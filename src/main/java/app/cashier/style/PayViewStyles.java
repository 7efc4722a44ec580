/*
 * Static styling helpers for the payment views: a theme link colour with a fixed fallback, a 24dp
 * tinted copy of a bitmap icon, an enabled or disabled look for a text button, and a highlight
 * background. The methods share no state and can be called in any order. The button and highlight
 * colours are fixed strings, not read from the theme.
 */
package app.cashier.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quasavex.assistantphone.R;

import app.theme.ThemeManager;
import app.anim.ToastUtils2;
import app.util.text.TextHelper;

public class PayViewStyles {
    /**
     * Uses the theme's link text colour only when both the theme type and that colour are
     * non-empty. Otherwise, or on any exception such as a string Color.parseColor rejects, the
     * blue agreement colour is returned.
     */
    public static int getThemeColor(Context context) {
        try {
            String string = ThemeManager.getInstance().getThemeConfig().themeType;
            String string2 = ThemeManager.getInstance().getThemeConfig().linkTextInfo.textColor;
            if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                return Color.parseColor(string2);
            }
            return ContextCompat.getColor(context, R.color.cj_pay_color_blue_agreement);
        } catch (Exception unused) {
            return ContextCompat.getColor(context, R.color.cj_pay_color_blue_agreement);
        }
    }

    public static BitmapDrawable tintDrawable(Context context, int i, int i2) {
        // A colour of 0 becomes -1, which is opaque white 0xFFFFFFFF, so the icon is tinted white.
        if (i == 0) {
            i = -1;
        }
        Resources resources = context.getResources();
        // The resource must resolve to a BitmapDrawable, or the cast throws ClassCastException.
        Bitmap decodeStream =
                ((BitmapDrawable) ContextCompat.getDrawable(context, i2))
                        .getBitmap();
        int d = ToastUtils2.dpToPx(context, 24.0f);
        int d2 = ToastUtils2.dpToPx(context, 24.0f);
        // The output is always 24dp square. The icon is drawn from the top-left corner, and
        // anything outside that square is clipped.
        Bitmap createBitmap = Bitmap.createBitmap(d, d2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawBitmap(decodeStream, 0.0f, 0.0f, null);
        // paint the colour only over the icon's opaque pixels
        Paint paint = new Paint();
        paint.setColor(i);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0.0f, 0.0f, (float) d, (float) d2, paint);
        return new BitmapDrawable(resources, createBitmap);
    }

    /**
     * z enables the view and picks the solid or faded colour, while z2 only controls visibility. A
     * null view is ignored, and the background must be a GradientDrawable or the cast throws.
     */
    public static void styleButton(
            @Nullable TextView textView,
            boolean z,
            boolean z2) {
        if (textView != null) {
            if (z2) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            textView.setEnabled(z);
            // The text stays white in both states.
            textView.setTextColor(Color.parseColor("#ffffff"));
            GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
            if (z) {
                gradientDrawable.setColor(Color.parseColor("#FE2C55"));
                gradientDrawable.setStroke(
                        ToastUtils2.dpToPx(textView.getContext(), 0.5f),
                        Color.parseColor("#FE2C55"));
            } else {
                // disabled: same colour with a 0x4D alpha prefix
                String concat = TextHelper.newBuilder("#4D").append(
                        "#FE2C55".split("#")[1]).toString();
                // The split yields FE2C55, so the colour is #4DFE2C55, whose alpha 0x4D is 77 of
                // 255, about 30 percent.
                gradientDrawable.setColor(Color.parseColor(concat));
                gradientDrawable.setStroke(
                        ToastUtils2.dpToPx(textView.getContext(), 0.5f),
                        Color.parseColor(concat));
            }
            // All eight radii are zero, so the corners are square whatever the background drawable
            // declared.
            gradientDrawable.setCornerRadii(
                    new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        }
    }

    public static void setHighlightBackground(@Nullable View view) {
        // A null view is ignored.
        if (view != null) {
            view.setBackgroundColor(Color.parseColor("#FE2C55"));
        }
    }
}
