// Stand-in for the BasePopup library (razerdp, not served here): a PopupWindow whose content the subclass
// creates, shown at a point with its enter and exit animations; members keep the names its callers use.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    /** The context the popup shows in. */
    public final Context e_3;
    public final Helper d_4 = new Helper();
    /** The same context and settings under the names the menu popups use. */
    public final Context popupContext;
    public final Helper popupSettings = d_4;
    public final Helper popupHelper = d_4;
    private PopupWindow window;
    private View content;
    private boolean outsideDismiss = true;
    private boolean backPressEnable = true;
    private boolean fade = true;

    public BasePopupWindow(Context context) {
        e_3 = context;
        popupContext = context;
    }

    /** Creates the content view. */
    public abstract View i();

    /** The enter animation, or null. */
    public Animation n() {
        return null;
    }

    /** The exit animation, or null. */
    public Animation j() {
        return null;
    }

    /** A back press while shown: dismisses. */
    public void c() {
        d(true);
    }

    /** Inflates a layout as content. */
    public View b(int layoutId) {
        return LayoutInflater.from(e_3).inflate(layoutId, null);
    }

    /** Whether a touch outside dismisses the popup. */
    public void C(boolean dismiss) {
        outsideDismiss = dismiss;
    }

    public void setOutsideDismiss(boolean dismiss) {
        C(dismiss);
    }

    public void setBackPressEnable(boolean enable) {
        B(enable);
    }

    /** Whether the back key dismisses the popup. */
    public void B(boolean enable) {
        backPressEnable = enable;
    }

    /** Whether a touch outside dismisses the popup (the name the share sheet calls). */
    public void A(boolean dismiss) {
        C(dismiss);
    }

    /** Whether the popup fades in and out. */
    public void D(boolean fade) {
        this.fade = fade;
    }

    /** The popup's content view, created on first use. */
    public View getContentView() {
        return content();
    }

    private View content() {
        if (content == null) {
            content = i();
        }
        return content;
    }

    /** Shows the popup with its top-left corner at this window point. */
    public void F(int x, int y) {
        if (e_3 instanceof Activity && (((Activity) e_3).isFinishing() || ((Activity) e_3).isDestroyed())) {
            return;
        }
        if (window == null) {
            window = new PopupWindow(content(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(d_4.backgroundDrawable != null ? d_4.backgroundDrawable : new ColorDrawable(0));
            window.setOnDismissListener(() -> {
                if (d_4.p != null) {
                    d_4.p.onDismiss();
                }
            });
        }
        window.setAnimationStyle(fade ? android.R.style.Animation_Dialog : 0);
        window.setOutsideTouchable(outsideDismiss);
        window.setFocusable(outsideDismiss || backPressEnable);
        View anchor = ((Activity) e_3).getWindow().getDecorView();
        window.showAtLocation(anchor, x == 0 && y == 0 ? Gravity.CENTER : Gravity.NO_GRAVITY, x, y);
        Animation enter = n();
        if (enter != null) {
            content().startAnimation(enter);
        }
    }

    /** Shows the popup as a drop-down below the anchor view. */
    public void H(View anchor, boolean fitSize) {
        if (window == null) {
            window = new PopupWindow(content(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOnDismissListener(() -> {
                if (d_4.p != null) {
                    d_4.p.onDismiss();
                }
            });
        }
        window.setOutsideTouchable(outsideDismiss);
        window.showAsDropDown(anchor);
    }

    /** Shows the popup in the middle of the window. */
    public void show() {
        F(0, 0);
        if (window != null) {
            window.update();
        }
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    /** Whether the popup is showing. */
    public boolean g() {
        return isShowing();
    }

    /** Dismisses the popup, after its exit animation when asked for. */
    public void d(boolean animate) {
        if (!isShowing()) {
            return;
        }
        Animation exit = animate ? j() : null;
        if (exit == null) {
            window.dismiss();
            return;
        }
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                window.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        content().startAnimation(exit);
    }

    /** Shows the popup in the middle of the window (what the loading, share and Wi-Fi popups call to appear). */
    public void E() {
        show();
    }

    /** The popup's settings: the dismiss listener (p), its flags and its gravities. */
    public static final class Helper {
        public android.graphics.drawable.Drawable backgroundDrawable;
        public OnDismissListener p;
        /** The content root the popup's key listener watches. */
        public View K;
        private int flags;
        /** The popup's gravity as the drop-down callers set it. */
        public int s;
        /** The popup's gravity against its anchor. */
        public int V;
        /** The gravity its background follows; 0 while it follows none. */
        public int W;

        /** Whether the background follows a gravity of its own. */
        public boolean l() {
            return W != 0;
        }

        /** Sets or clears a flag. */
        public void s(int flag, boolean on) {
            flags = on ? flags | flag : flags & ~flag;
        }
    }

    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }
}
