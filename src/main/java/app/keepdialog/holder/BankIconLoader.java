/*
 * Turns a loaded bitmap into a 16dp square image span over one character of the card-number view's
 * defaultText, then puts that text back into the label.
 */
package app.keepdialog.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.anim.ToastUtils2;
import d.a.a.b.image.ImageLoader.BitmapCallback;
import pay.ui.DrawableSpan;

/**
 * 加载图标回调
 */
public class BankIconLoader implements BitmapCallback {

    public final CardNumberInputView holder;

    public BankIconLoader(CardNumberInputView holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String tag) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, ToastUtils2.dpToPx(holder.context, 16), ToastUtils2.dpToPx(holder.context, 16));
        DrawableSpan span = new DrawableSpan(drawable);
        // The tag is the index of the character to cover and must parse as an integer, or valueOf
        // throws.
        int pos = Integer.valueOf(tag);
        holder.defaultText.setSpan(span, pos, pos + 1, 33);
        holder.labelView.setText(holder.defaultText);
    }
}
