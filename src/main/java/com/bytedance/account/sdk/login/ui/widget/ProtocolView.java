/*
 * Shows a consent line made of a checkbox and a tappable text, and gates an action on that box
 * through checkProtocol. When the box is displayed and unchecked, the caller is reminded instead
 * of proceeding. The reminder is either a dialog whose confirm checks the box and then runs the
 * listener, or a horizontal shake of the whole view that pops a tip bubble under the checkbox when
 * it ends. The shake and bubble run through this view's own AnimatorListener callbacks. Attach
 * state gates the bubble, and detaching dismisses both the bubble and the dialog. The setters
 * should run before the first reminder, because the dialog and the bubble are each built once and
 * then reused.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.config.BaseConfig;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.quasavex.assistantphone.R;

public class ProtocolView extends LinearLayout implements Animator.AnimatorListener {

    /**
     * Callback run once the protocol counts as agreed, either at once from checkProtocol or later
     * from the dialog's confirm.
     */
    public interface ProtocolCheckListener {
        void onCheck();
    }

    /**
     * Reminder styles keyed by the string in type. checkProtocol compares
     * ProtocolRemindEntity.showType only against ANIM.type, so any other non-empty value selects
     * the dialog.
     */
    public enum ShowType {
        ANIM("anim"),
        DIALOG("dialog");

        ShowType(String type) {
            this.type = type;
        }

        public final String type;
    }

    /**
     * Reminder settings. showType picks the style, and the title and content are used only by the
     * built-in dialog when no custom dialog is supplied.
     */
    public static class ProtocolRemindEntity {

        public ProtocolRemindEntity(String showType, String dialogTitle, CharSequence dialogContent) {
            this.showType = showType;
            this.dialogTitle = dialogTitle;
            this.dialogContent = dialogContent;
        }

        public final String showType;

        public final String dialogTitle;

        public final CharSequence dialogContent;
    }

    private static final String TAG = "ProtocolView";

    /**
     * Set by the attach callbacks so the bubble is not shown on a detached view when a shake ends.
     */
    private boolean mAttachedToWindow = false;

    private TextView mTvProtocol;

    private CheckBox mCbCheckProtocol;

    /**
     * Unless this is true, checkProtocol skips every reminder and calls the listener straight
     * away.
     */
    private boolean mShouldDisplayCheckBox;

    private BaseConfig.IProtocolDialog mCustomDialog;

    private TipsPopupWindow mRemindPopupWindow;

    private String mPopupWindowText;

    private Dialog mRemindDialog;

    /**
     * Listener of the most recent dialog reminder, read by the cached dialog's confirm callback.
     */
    private ProtocolCheckListener mRemindListener;

    private Animator mRemindAnimator;

    private ProtocolRemindEntity mDialogEntity;

    // 气泡相对CheckBox的偏移
    private static final int xOffsetDp = -5;
    /**
     * Converted to pixels with dip2Px each time the bubble is shown.
     */
    private static final int yOffsetDp = 0;


    public ProtocolView(Context context) {
        this(context, null);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Listeners are removed before cancel because cancel would otherwise deliver onAnimationEnd
     * and pop the bubble. showAnim calls this before each restart, which is why it then re-adds
     * this view as the listener.
     */
    public void cancelAnimAndPopup() {
        if (mRemindAnimator != null) {
            mRemindAnimator.removeAllListeners();
            mRemindAnimator.cancel();
        }
        if (mRemindPopupWindow != null) {
            mRemindPopupWindow.dismiss();
        }
    }

    private Animator getRemindAnimator() {
        // Shakes the view along X in pixels. It swings 12 left, then 6.5 right, and so on, with
        // each swing roughly halving until it settles at 0. Over 750 ms the first peak lands near
        // 100 ms (0.133 × 750), and the linear interpolator keeps the keyframe timings as given.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofKeyframe("translationX",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.133f, -12f),
                        Keyframe.ofFloat(0.244f, 6.5f),
                        Keyframe.ofFloat(0.356f, -4f),
                        Keyframe.ofFloat(0.467f, 2f),
                        Keyframe.ofFloat(0.578f, -1f),
                        Keyframe.ofFloat(0.689f, 0.5f),
                        Keyframe.ofFloat(0.778f, -0.25f),
                        Keyframe.ofFloat(0.889f, 0.12f),
                        Keyframe.ofFloat(1f, 0))
        );
        animator.setDuration(750);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animator.setInterpolator(linearInterpolator);
        return animator;

    }

    private TipsPopupWindow getRemindPopupWindow() {

        // Built once per view from the text set at that moment, so a later setPopupWindowText does
        // not reach a bubble that already exists.
        return new TipsPopupWindow(getContext(), mPopupWindowText, false);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.account_x_item_protocol, this);
        mCbCheckProtocol = findViewById(R.id.cb_check_protocol);
        mTvProtocol = findViewById(R.id.tv_protocol);
        // Tapping the text toggles the box, so the whole line acts as the checkbox label.
        mTvProtocol.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mCbCheckProtocol.setChecked(!mCbCheckProtocol.isChecked());
            }
        });

        // Lets link spans inside the protocol text receive taps.
        mTvProtocol.setMovementMethod(UserProtocolPrivacyLinkMovementMethod.getInstance());
    }

    /**
     * 动画提示
     */
    private void remindCheckWithAnim() {
        // Skipped when CommonUtils.isActivityActive reports false, so no animation starts on an
        // inactive screen.
        if (!CommonUtils.isActivityActive(getContext())) {
            return;
        }
        showAnim();// 抖动，会在动画结束之后弹出气泡
    }

    /**
     * 弹窗提示
     */
    private void remindCheckWithDialog(final ProtocolCheckListener listener) {
        if (!CommonUtils.isActivityActive(getContext())) {
            return;
        }
        // The dialog is built once and cached; confirming reaches the listener of the latest call.
        mRemindListener = listener;
        // Built on first use only, so a custom dialog or entity set afterwards is not picked up.
        if (mRemindDialog == null) {
            mRemindDialog = createRemindDialog();
        }

        mRemindDialog.show();
    }

    private Dialog createRemindDialog() {
        ProtocolCheckListener checkListener = new ProtocolCheckListener() {
            @Override
            public void onCheck() {
                // The box is checked before the listener runs, so the listener sees an agreed
                // state and later checkProtocol calls pass straight through.
                mCbCheckProtocol.setChecked(true);
                if (mRemindListener != null) {
                    mRemindListener.onCheck();
                }
            }
        };

        Dialog dialog = null;
        // A custom dialog takes priority, and a null result from it falls back to the built-in
        // dialog.
        if (mCustomDialog != null) {
            dialog = mCustomDialog.getDialog(getContext(), checkListener);
        }

        if (dialog == null) {
            // Needs mDialogEntity to be non-null, which checkProtocol guarantees before it takes
            // the dialog path.
            dialog = new ProtocolRemindDialog.Builder()
                    .setTitle(mDialogEntity.dialogTitle)
                    .setContent(mDialogEntity.dialogContent)
                    .setAgreeText(getContext().getString(R.string.account_x_protocol_remind_dialog_agree_login))
                    .setDisagreeText(getContext().getString(R.string.account_x_protocol_remind_dialog_disagree))
                    .setMovement(UserProtocolPrivacyLinkMovementMethod.getInstance())
                    .setListener(checkListener)
                    .build(getContext());
            // The built-in dialog ignores back presses and outside taps.
            dialog.setCancelable(false);
        }


        return dialog;

    }


    /**
     * 重新开始抖动动画，动画结束时由onAnimationEnd显示气泡
     */
    private void showAnim() {
        if (mRemindAnimator == null) {
            mRemindAnimator = getRemindAnimator();
        }

        // Any running shake and any visible bubble are stopped first, and then the listener that
        // cancel stripped is added back. Without that order, repeated calls would stack listeners,
        // or the shake would end without showing the bubble.
        cancelAnimAndPopup();

        mRemindAnimator.addListener(this);
        // The cancel above stops the animator, so each call restarts the shake from its first
        // keyframe.
        if (!mRemindAnimator.isRunning()) {
            mRemindAnimator.start();
        }

    }

    /**
     *  显示动画结束后的提示气泡。
     */
    private void showRemindPopupWindow() {
        // The shake ends later than it starts, so the view may have been detached in the meantime.
        if (!mAttachedToWindow) {
            return;
        }

        if (!CommonUtils.isActivityActive(getContext())) {
            return;
        }


        if (mRemindPopupWindow == null) {
            mRemindPopupWindow = getRemindPopupWindow();
        }

        // Anchored below the checkbox and shifted 5 dp to the left.
        mRemindPopupWindow.showAtBottom(mCbCheckProtocol, (int) CommonUtils.dip2Px(getContext(), xOffsetDp), (int) CommonUtils.dip2Px(getContext(), yOffsetDp));
    }

    public void checkProtocol(final ProtocolCheckListener listener) {

        // Example: a shown, unchecked box with an entity whose showType is "dialog" gets the
        // dialog, while a null entity, an empty type or "anim" gets the shake. Neither reminder
        // path calls the listener now; only the dialog's confirm may call it later.
        if (mShouldDisplayCheckBox && !mCbCheckProtocol.isChecked()) {
            if (mDialogEntity != null && !TextUtils.isEmpty(mDialogEntity.showType) && !TextUtils.equals(mDialogEntity.showType, ShowType.ANIM.type)) {
                remindCheckWithDialog(listener);
            } else {
                remindCheckWithAnim();
            }
        } else if (listener != null) {
            listener.onCheck();
        }
    }

    public CharSequence getProtocolText() {
        return mTvProtocol.getText();
    }

    public boolean isShouldDisplayCheckBox() {
        return mShouldDisplayCheckBox;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reached only when the shake ends on its own, because cancelAnimAndPopup strips the
        // listeners before cancelling.
        showRemindPopupWindow();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here keeps the bubble and dialog windows from outliving the view's window.
        mAttachedToWindow = false;

        if (mRemindPopupWindow != null && mRemindPopupWindow.isShowing()) {
            mRemindPopupWindow.dismiss();
        }

        if (mRemindDialog != null && mRemindDialog.isShowing()) {
            mRemindDialog.dismiss();
        }
    }

    public void setCheck(Boolean check) {
        // check must be non-null, because it is unboxed for setChecked.
        mCbCheckProtocol.setChecked(check);
    }

    public void setCheckProtocolSelector(@Nullable Drawable d) {

        // A null drawable keeps the current one.
        if (d == null) {
            return;
        }

        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are fixed
        // here to a 24 dp square.
        int scaleSize = (int) CommonUtils.dip2Px(getContext(), 24);
        d.setBounds(0, 0, scaleSize, scaleSize);
        mCbCheckProtocol.setCompoundDrawables(d, null, null, null);
    }

    public void setCustomDialog(BaseConfig.IProtocolDialog customDialog) {
        mCustomDialog = customDialog;
    }

    public void setDialogEntity(ProtocolRemindEntity dialogEntity) {
        mDialogEntity = dialogEntity;

    }

    public void setPopupWindowText(String popupWindowText) {
        mPopupWindowText = popupWindowText;
    }

    public void setProtocolHighlightColor(int color) {
        mTvProtocol.setHighlightColor(color);
    }

    public void setProtocolText(CharSequence strings) {
        mTvProtocol.setText(strings);

    }

    public void setProtocolTextColor(int color) {
        mTvProtocol.setTextColor(color);
    }

    public void setShouldDisplayCheckBox(boolean shouldDisplayCheckBox) {
        this.mShouldDisplayCheckBox = shouldDisplayCheckBox;

        // This only ever shows the box; passing false updates the flag but leaves the visibility
        // as the layout set it.
        if (shouldDisplayCheckBox) {
            mCbCheckProtocol.setVisibility(VISIBLE);
        }
    }

}
