/*
 * Turns the view of the detail screen's share dialog into a bitmap and opens a bottom share dialog
 * showing it. An ImageView holding a BitmapDrawable supplies its bitmap directly. Any other view
 * is drawn into a new ARGB_8888 bitmap of the view's size, using the canvas shared through
 * ShareDispatcher. The new dialog is stored on the detail screen, then configured and shown, and
 * the progress bar is hidden afterwards.
 */
package app.assistant.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.ExclusiveActivityDetail;
import com.quasavex.assistantphone.ui.ShareViewCallback;
import com.quasavex.assistantphone.ui.view.ExclusiveActivityShareDialog;

import app.share.PicoShareListener;
import app.share.dispatch.ShareDispatcher;

import java.util.Objects;

public class ShareScreenshotTask implements Runnable {
    /**
     * Detail screen whose share view is read and whose shareDialog and progress fields are written
     * in run().
     */
    public final ShareViewCallback callback;

    public ShareScreenshotTask(ShareViewCallback shareViewCallback) {
        this.callback = shareViewCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ExclusiveActivityDetail exclusiveActivityDetail = this.callback.detail;
        View view = exclusiveActivityDetail.shareViewDialog.getView();
        Objects.requireNonNull(exclusiveActivityDetail);
        view.getWidth();
        view.getHeight();
        Bitmap bitmap2 = null;
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // A null drawable, or one that is not a BitmapDrawable, has no bitmap to reuse, so the
            // view itself is drawn instead; the else branch below repeats this same drawing.
            if (drawable == null || !(drawable instanceof BitmapDrawable)) {
                view.clearFocus();
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                // The float round trip keeps whole sizes: a 720 by 1280 view gives 720.0f by
                // 1280.0f and then a 720 by 1280 bitmap.
                float width = view.getWidth() * 1.0f;
                float height = view.getHeight() * 1.0f;
                bitmap2 = ShareDispatcher.createBitmap((int) width, (int) height, config, 1);
                // When createBitmap yields null nothing is drawn, and the dialog step further down
                // is skipped.
                if (bitmap2 != null) {
                    // Render the view onto a white background
                    Canvas canvas = ShareDispatcher.canvas;
                    // The canvas is one shared object, so the lock keeps two renders from swapping
                    // its bitmap mid-draw; save and restore return it to its prior state, and
                    // setBitmap(null) detaches the finished bitmap.
                    synchronized (canvas) {
                        canvas.setBitmap(bitmap2);
                        canvas.save();
                        canvas.drawColor(-1);
                        canvas.scale(1.0f, 1.0f);
                        view.draw(canvas);
                        canvas.restore();
                        canvas.setBitmap(null);
                    }
                }
            } else {
                // The drawable's own bitmap is used as is, so the dialog shows exactly what the
                // ImageView holds without redrawing it.
                bitmap2 = ((BitmapDrawable) drawable).getBitmap();
            }
        } else {
            view.clearFocus();
            Bitmap.Config config2 = Bitmap.Config.ARGB_8888;
            float width2 = view.getWidth() * 1.0f;
            float height2 = view.getHeight() * 1.0f;
            bitmap2 = ShareDispatcher.createBitmap((int) width2, (int) height2, config2, 1);
            if (bitmap2 != null) {
                Canvas canvas2 = ShareDispatcher.canvas;
                synchronized (canvas2) {
                    canvas2.setBitmap(bitmap2);
                    canvas2.save();
                    canvas2.drawColor(-1);
                    canvas2.scale(1.0f, 1.0f);
                    view.draw(canvas2);
                    canvas2.restore();
                    canvas2.setBitmap(null);
                }
            }
        }
        Bitmap bitmap3 = bitmap2;
        // With no bitmap, no dialog opens and the progress bar stays visible.
        if (bitmap3 != null) {
            ExclusiveActivityDetail exclusiveActivityDetail2 = this.callback.detail;
            ExclusiveActivityShareDialog exclusiveActivityShareDialog = new ExclusiveActivityShareDialog();
            // Assigned first because the configuration lines below read the dialog back from this
            // field.
            exclusiveActivityDetail2.shareDialog = exclusiveActivityShareDialog;
            exclusiveActivityShareDialog.setContent(bitmap3);
            exclusiveActivityShareDialog.setShareCallback(new PicoShareListener(exclusiveActivityDetail2, null));
            ExclusiveActivityShareDialog exclusiveActivityShareDialog2 = exclusiveActivityDetail2.shareDialog;
            exclusiveActivityShareDialog2.setDimAmount(0.1f);
            exclusiveActivityShareDialog2.setAnimStyle(R.style.BottomDialogInOutAnim);
            exclusiveActivityShareDialog2.setCancelable(true);
            exclusiveActivityShareDialog2.setCanceledOnTouchOutside(true);
            // Bound to the detail activity before show(), along with the dismiss and save-picture
            // listeners.
            exclusiveActivityShareDialog2.bindActivity(exclusiveActivityDetail2);
            exclusiveActivityShareDialog2.setOnDismissListener(new ExclusiveActivityDismissListener(exclusiveActivityDetail2));
            exclusiveActivityShareDialog2.setSavePictureListener(new ExclusiveActivityShareCallback(exclusiveActivityDetail2));
            exclusiveActivityShareDialog2.show();
            ProgressBar progressBar = exclusiveActivityDetail2.progress;
            if (progressBar != null) {
                // 8 is View.GONE, taking the bar out of layout once the dialog is up.
                progressBar.setVisibility(8);
            }
        }
    }
}
