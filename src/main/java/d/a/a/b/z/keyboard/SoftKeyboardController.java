/*
 * Shows an EditText's keyboard either as a custom talkback keyboard view or as the system soft
 * keyboard, depending on talkbackEnabled. The talkback path hides the system keyboard and stops it
 * from reopening on focus. It then slides the custom view in and wires a key listener that edits
 * the EditText at its selection. The system path slides the custom view out before asking the
 * input method to show. The static animating flag ties the two paths together: showing sets it for
 * 500 ms, and while it is set startHideAnimation will not start.
 */
package d.a.a.b.z.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTalkbackKeyboardView;
import com.android.ttcjpaysdk.base.ui.widget.TalkbackKeyboardNoiseReductionView;
import com.quasavex.assistantphone.R;

import app.tracking.HostInfo;
import app.util.CJPayViewUtils;
import app.keepdialog.holder.MobileInputView;
import galtanor.android.sdk.bindcard.ui.page.mobile.listener.MobileKeyboardDeleteCallback;
import pay.ui.GaltaNorViewUtils;

import java.lang.reflect.Method;

public class SoftKeyboardController extends GaltaNorViewUtils {
    /**
     * Static, so it is shared by every controller. It is set when the talkback keyboard starts
     * sliding in and cleared by ResetKeyboardAnimatingTask.
     */
    public static boolean animating;

    public KeyboardDeleteCallback deleteCallback;
    public boolean expanded;
    public boolean talkbackEnabled;
    public TalkbackKeyboardNoiseReductionView keyboardView;

    public interface KeyboardAnimationCallback {
    }

    public interface KeyboardDeleteCallback {
    }

    public SoftKeyboardController(boolean talkbackEnabled, TalkbackKeyboardNoiseReductionView noiseReductionView) {
        super(talkbackEnabled, null);
        this.talkbackEnabled = talkbackEnabled;
        this.keyboardView = noiseReductionView;
        this.expanded = false;
    }

    /**
     * Returns true whenever the view qualifies, even if no animation was loaded. With a resource
     * map that lacks the key, nothing runs and the view stays visible, because only the listener
     * sets GONE.
     */
    public static boolean startHideAnimation(Context context, TalkbackKeyboardNoiseReductionView galtaNorKeyboardView, KeyboardAnimationCallback keyboardAnimationCallback) {
        Animation animation;
        // The view qualifies only if it is non-null, not GONE, not already animating, and no
        // slide-in is within its 500 ms window.
        if (galtaNorKeyboardView != null && galtaNorKeyboardView.getVisibility() != View.GONE && galtaNorKeyboardView.getAnimation() == null && !animating && galtaNorKeyboardView.getVisibility() != View.GONE && galtaNorKeyboardView.getAnimation() == null) {
            // Once a resource map exists, only its entry is used and the built-in slide-out
            // animation is never a fallback.
            if (HostInfo.resourceMap != null) {
                if (HostInfo.resourceMap.containsKey("TTCJPayKeySlideOutToBottomAnimationResource")) {
                    animation = AnimationUtils.loadAnimation(context, HostInfo.resourceMap.get("TTCJPayKeySlideOutToBottomAnimationResource"));
                } else {
                    animation = null;
                }
            } else {
                animation = AnimationUtils.loadAnimation(context, R.anim.cj_pay_slide_out_to_bottom_with_bezier);
            }
            if (animation != null) {
                animation.setAnimationListener(new HideOnAnimationEndListener(galtaNorKeyboardView));
            }
            if (animation != null) {
                galtaNorKeyboardView.startAnimation(animation);
            }
            return true;
        }
        return false;
    }

    public void setTalkbackEnabled(boolean talkbackEnabled) {
        this.talkbackEnabled = talkbackEnabled;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void showTalkbackKeyboard(final Context context, final EditText editText) {
        Animation animation;
        try {
            // The system keyboard is hidden first so it does not cover the custom keyboard. Any
            // failure here is ignored.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
        try {
            // Calls setShowSoftInputOnFocus(false) by reflection so that focusing the field does
            // not bring the system keyboard back. A failure is only logged.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CJPayTalkbackKeyboardView.OnKeyListener onKeyListener = new CJPayTalkbackKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String text) {
                // The selection ends are ordered because start can exceed end after a backwards
                // selection. A negative value means there is no cursor, so the input is dropped.
                // When min equals max, replace inserts at the cursor: "1234" with the cursor at 2
                // and input "5" becomes "12534".
                int min = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
                int max = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
                if (min >= 0) {
                    editText.getText().replace(min, max, text);
                }
            }

            @Override
            public void onDelete() {
                int min = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
                int max = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
                if (min >= 0) {
                    // A selection is deleted as a range. Otherwise the character before the cursor
                    // goes: "123" with the cursor at 3 deletes (2, 3) and leaves "12". With the
                    // cursor at 0 this becomes delete(0, 0) and nothing changes.
                    if (min != max) {
                        editText.getText().delete(min, max);
                    } else {
                        editText.getText().delete(Math.max(0, min - 1), min);
                    }
                    if (SoftKeyboardController.this.deleteCallback != null) {
                        // The callback must be a MobileKeyboardDeleteCallback or this cast throws.
                        // Any delete while a stored mobile value is set clears both that value and
                        // the whole input field.
                        MobileKeyboardDeleteCallback callback = (MobileKeyboardDeleteCallback) SoftKeyboardController.this.deleteCallback;
                        MobileInputView mobileInputView = callback.owner.T;
                        String mobile = mobileInputView.mobile;
                        if (mobile != null && !TextUtils.isEmpty(mobile)) {
                            mobileInputView.mobile = null;
                            mobileInputView.inputEdit.getText().clear();
                        }
                    }
                }
            }
        };
        CJPayTalkbackKeyboardView talkBackKeyboard = this.keyboardView;
        if (talkBackKeyboard != null) {
            // Expand or collapse is reapplied on every show, so a change made through setExpanded
            // takes effect the next time the keyboard is shown.
            if (this.expanded) {
                talkBackKeyboard.expand();
            } else {
                talkBackKeyboard.collapse();
            }

            // An already visible keyboard is not animated again. Only a hidden one slides in.
            if (this.keyboardView.getVisibility() != View.VISIBLE) {
                this.keyboardView.setVisibility(View.VISIBLE);
                // For 500 ms, startHideAnimation refuses to run, so a hide request that arrives
                // mid-slide-in is ignored.
                animating = true;
                this.keyboardView.postDelayed(new ResetKeyboardAnimatingTask(this),
                        500);
                // As with hiding, a resource map without the slide-in key means the view appears
                // with no animation.
                if (HostInfo.resourceMap != null) {
                    if (HostInfo.resourceMap.containsKey("TTCJPayKeySlideInFromBottomAnimationResource")) {
                        animation = AnimationUtils.loadAnimation(context, HostInfo.resourceMap.get("TTCJPayKeySlideInFromBottomAnimationResource"));
                        this.keyboardView.startAnimation(animation);
                    }
                } else {
                    animation = AnimationUtils.loadAnimation(context, R.anim.cj_pay_slide_in_from_bottom_with_bezier);
                    this.keyboardView.startAnimation(animation);
                }
            }
        }

        // Runs only when the keyboard view is present.
        if (this.keyboardView != null) {
            // The listener is replaced on every call, so key presses always go to the most
            // recently passed EditText.
            this.keyboardView.setOnKeyListener(onKeyListener);
        }
    }

    @Override
    public void showKeyboard(Context context, EditText editText) {
        // With talkback enabled, the custom keyboard is used and the system keyboard is never
        // requested.
        if (this.talkbackEnabled) {
            showTalkbackKeyboard(context, editText);
            return;
        }

        // The custom keyboard slides out first, unless its slide-in window is still open or it is
        // already hidden or animating. Failures in the input method call are ignored.
        startHideAnimation(context, this.keyboardView, null);

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, 0);
            }
        } catch (Exception ignored) {
        }

    }

}
