/*
 * Handles touches on a TextView's clickable spans. The touched span is recoloured while pressed,
 * and its onClick fires only when the finger goes down and up on the same span without sliding
 * sideways past the touch slop. The start position and the pressed span are recorded on
 * ACTION_DOWN and read on later MOVE and UP events, so one instance should serve one widget at a
 * time. getInstance always builds a new instance. Colours passed as 0 are replaced with resource
 * colours on the first touch.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

/**
 * 监听协议和隐私的点击事件
 */
public class UserProtocolPrivacyLinkMovementMethod extends LinkMovementMethod {
    private float mStartX = 0;
    private float mStartY = 0;
    private int mNormalColor;//普通状态颜色
    private int mPressColor;//点击状态颜色
    /**
     * Holds the span that received ACTION_DOWN. It is null when no press is active, or after a
     * press was cancelled by sliding away or leaving the span.
     */
    private ClickableSpan mPressedLink;

    private UserProtocolPrivacyLinkMovementMethod(int normalColor, int pressColor) {
        this.mNormalColor = normalColor;
        this.mPressColor = pressColor;
    }

    public static MovementMethod getInstance() {
        return getInstance(0, 0);
    }

    public static MovementMethod getInstance(int normalColor, int pressColor) {
        return new UserProtocolPrivacyLinkMovementMethod(normalColor, pressColor);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        //normalColor没设默认取@color/account_x_clickable_text_color,pressColor没设默认取@color/account_x_tips_text_color
        if (mNormalColor == 0) {
            mNormalColor = widget.getContext().getResources().getColor(R.color.account_x_clickable_text_color);
        }
        if (mPressColor == 0) {
            mPressColor = widget.getContext().getResources().getColor(R.color.account_x_tips_text_color);
        }

        // Other actions, such as ACTION_CANCEL, skip this block and return false without changing
        // any span colour or selection.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch from view coordinates to text-layout coordinates by removing
            // padding and adding scroll. For example, x=50 with a total left padding of 16 and
            // scrollX 0 maps to x=34 in the layout.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range at the offset returns every ClickableSpan that covers that
            // character. Only the first one is used below.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    //获取短按点击的ClickableSpan
                    if (link[0] == mPressedLink) {
                        // The click fires only if this is the same span that got ACTION_DOWN. A
                        // press that started on another span, or that was cancelled by sliding,
                        // does nothing here.
                        link[0].onClick(widget);
                    }
                    mPressedLink = null;
                    buffer.setSpan(new ForegroundColorSpan(mNormalColor), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    mStartX = event.getX();
                    mStartY = event.getY();
                    mPressedLink = link[0];
                    buffer.setSpan(new ForegroundColorSpan(mPressColor), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The link range stays selected while pressed and is cleared again on release,
                    // on slide-out, or on leaving all spans.
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                } else {
                    // Only horizontal distance from the down point is compared with the touch
                    // slop. Vertical movement that stays on the same span keeps the press alive.
                    if (Math.abs(event.getX() - mStartX) > ViewConfiguration.get(widget.getContext()).getScaledTouchSlop()) {
                        mPressedLink = null;
                        buffer.setSpan(new ForegroundColorSpan(mNormalColor), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(buffer);
                    }
                }
                // Returning true marks the event as handled whenever the finger is over a span,
                // whatever the action.
                return true;
            } else {
                // The finger has left every span, so the pressed span gets its normal colour back
                // and the press is dropped. A later UP over a span then does not click.
                if (mPressedLink != null) {
                    buffer.setSpan(new ForegroundColorSpan(mNormalColor), buffer.getSpanStart(mPressedLink), buffer.getSpanEnd(mPressedLink), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mPressedLink = null;
                }
                Selection.removeSelection(buffer);
            }
        }

        return false;
    }
}
