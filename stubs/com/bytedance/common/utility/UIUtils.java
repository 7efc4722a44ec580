// Stand-in for the maker's UI utility: dp/px conversion, screen and status bar sizes, null-safe view helpers, single-line ellipsizing, toast with icon.
package com.bytedance.common.utility;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class UIUtils {
    /** Margin value that leaves that side unchanged in updateLayoutMargin. */
    public static final int LAYOUT_PARAMS_KEEP_OLD = -3;

    /** Result of ellipseSingleLineStr: the text to show and its width in pixels. */
    public static class EllipsisMeasureResult {
        public String ellipsisStr;
        public int length;
    }

    public static final EllipsisMeasureResult sTempEllipsisResult = new EllipsisMeasureResult();

    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int floatToIntBig(float value) {
        return (int) Math.ceil(value);
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null && !TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    /** Sets the background and keeps the view's own padding (a background drawable would replace it). */
    public static void setViewBackgroundWithPadding(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(l, t, r, b);
    }

    public static void setViewBackgroundWithPadding(View view, int resId) {
        if (view != null) {
            setViewBackgroundWithPadding(view, view.getContext().getResources().getDrawable(resId));
        }
    }

    /** Changes the margins of a view with margin layout params; LAYOUT_PARAMS_KEEP_OLD keeps a side. */
    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != LAYOUT_PARAMS_KEEP_OLD) {
            lp.leftMargin = left;
        }
        if (top != LAYOUT_PARAMS_KEEP_OLD) {
            lp.topMargin = top;
        }
        if (right != LAYOUT_PARAMS_KEEP_OLD) {
            lp.rightMargin = right;
        }
        if (bottom != LAYOUT_PARAMS_KEEP_OLD) {
            lp.bottomMargin = bottom;
        }
        view.setLayoutParams(lp);
    }

    /** Fits text into maxWidth pixels on one line, cutting it and appending an ellipsis when needed. */
    public static void ellipseSingleLineStr(String text, int maxWidth, Paint paint, int ellipsisWidth, EllipsisMeasureResult result) {
        if (result == null) {
            return;
        }
        if (text == null || paint == null) {
            result.ellipsisStr = text;
            result.length = 0;
            return;
        }
        int full = floatToIntBig(paint.measureText(text));
        if (full <= maxWidth) {
            result.ellipsisStr = text;
            result.length = full;
            return;
        }
        int count = paint.breakText(text, true, Math.max(0, maxWidth - ellipsisWidth), null);
        result.ellipsisStr = text.substring(0, count) + '\u2026';
        result.length = floatToIntBig(paint.measureText(result.ellipsisStr));
    }

    public static void displayToastWithIcon(Context context, int iconResId, int textResId) {
        if (context == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        TextView text = new TextView(context);
        text.setText(textResId);
        layout.addView(icon);
        layout.addView(text);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
