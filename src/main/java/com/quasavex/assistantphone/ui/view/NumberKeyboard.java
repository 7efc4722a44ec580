/*
 * Shows a digit keypad as a full-screen popup in place of the system keyboard for one bound
 * EditText. bindEditText turns off the soft keyboard for that field and ties the popup to the
 * field's focus: gaining focus shows the keypad at the bottom of the root view, and losing it
 * hides the keypad. Digit keys replace any selection and insert at the cursor, and delete removes
 * the selection or the character before the cursor. Done, or a tap on the outside area, dismisses
 * the popup, which also clears the field's focus. release unsubscribes any still-active
 * subscription.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.utils.RxUtils;

import java.lang.reflect.Method;

import rx.Subscription;

public class NumberKeyboard extends PopupWindow {
    private View mContentView;
    /**
     * Set by bindEditText; show and dismiss use it directly, so binding must come before either.
     */
    private EditText mEditText;
    private Button bt_0, bt_1, bt_2, bt_3, bt_4, bt_5, bt_6, bt_7, bt_8, bt_9, bt_done;
    private ImageButton ib_delete;
    private RelativeLayout rl_outsider;
    private Subscription subscription;

    public NumberKeyboard(Context context) {
        super(context);
        init(context);
    }

    /**
     * Turning off the soft keyboard first means that focusing the field brings up only this popup.
     */
    public void bindEditText(@NonNull EditText editText) {
        hideSystemSoftKeyboard(editText);
        editText.setOnFocusChangeListener(editorFocusChangeListener);

        mEditText = editText;
    }

    private void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_keyboard, null, false);

        setContentView(mContentView);
        initView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so the popup does not take input focus away from the window that holds
        // the edit text.
        setFocusable(false);
        setAnimationStyle(R.style.PopupAnimation);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
    }

    private final View.OnFocusChangeListener editorFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof EditText) {
                if (hasFocus) {
                    // The hint is cleared while the field has focus and is not put back when focus
                    // is lost.
                    mEditText.setHint("");
                    mEditText.setCursorVisible(true);
                    show();
                } else {
                    mEditText.setCursorVisible(false);
                    dismiss();
                }
            }
        }
    };


    public void show() {
        showAtLocation(mEditText.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Clearing focus first keeps the field and popup in step, so the next time the field gains
        // focus the listener shows the keypad again.
        mEditText.clearFocus();
        super.dismiss();
    }

    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * 初始化键盘布局
     */
    private void initView(View mContentView) {

        MyOnClickListener listener = new MyOnClickListener();

        bt_0 = mContentView.findViewById(R.id.bt_0);
        bt_0.setOnClickListener(listener);

        bt_1 = mContentView.findViewById(R.id.bt_1);
        bt_1.setOnClickListener(listener);

        bt_2 = mContentView.findViewById(R.id.bt_2);
        bt_2.setOnClickListener(listener);

        bt_3 = mContentView.findViewById(R.id.bt_3);
        bt_3.setOnClickListener(listener);

        bt_4 = mContentView.findViewById(R.id.bt_4);
        bt_4.setOnClickListener(listener);

        bt_5 = mContentView.findViewById(R.id.bt_5);
        bt_5.setOnClickListener(listener);

        bt_6 = mContentView.findViewById(R.id.bt_6);
        bt_6.setOnClickListener(listener);

        bt_7 = mContentView.findViewById(R.id.bt_7);
        bt_7.setOnClickListener(listener);

        bt_8 = mContentView.findViewById(R.id.bt_8);
        bt_8.setOnClickListener(listener);

        bt_9 = mContentView.findViewById(R.id.bt_9);
        bt_9.setOnClickListener(listener);

        bt_done = mContentView.findViewById(R.id.bt_done);
        bt_done.setOnClickListener(listener);

        ib_delete = mContentView.findViewById(R.id.ib_delete);
        ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEditText != null) {
                    Editable editable = mEditText.getText();
                    int start = mEditText.getSelectionStart();
                    int end = mEditText.getSelectionEnd();

                    // A selection is deleted as a whole, and nothing else is removed. Example:
                    // "1234" with "23" selected becomes "14".
                    if (end > start) {
                        editable.delete(start, end);
                        return;
                    }

                    if (TextUtils.isEmpty(editable)) return;
                    // With the cursor at the start, or with no cursor (-1), there is no previous
                    // character to delete.
                    if (start <= 0) return;

                    // Example: "1234" with the cursor at 4 deletes the range 3 to 4, leaving
                    // "123".
                    editable.delete(start - 1, start);
                }
            }
        });

        rl_outsider = mContentView.findViewById(R.id.rl_outsider);
        rl_outsider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    //隐藏系统键盘
    private static void hideSystemSoftKeyboard(EditText editText) {
        // From API 11 on, reflection calls setShowSoftInputOnFocus(false); older versions fall
        // back to the TYPE_NULL input type. Reflection failures are only printed, and the field
        // then keeps its usual soft keyboard behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                final Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Tracks whether a press is still held near where it began. Down sets flag, up clears it, and
     * a move of more than 50 pixels on either axis clears it. interval polls flag every millis and
     * calls operate while flag is set. onTouch returns false so the view's own click handling
     * still runs.
     */
    private class MyOnTouchListener implements View.OnTouchListener {

        private boolean flag = false;
        private float start_x = 0;
        private float start_y = 0;
        private float end_x = 0;
        private float end_y = 0;

        public MyOnTouchListener() {
        }

        public void operate() {

        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    start_x = event.getX();
                    start_y = event.getY();
                    flag = true;
                    break;
                case MotionEvent.ACTION_UP:
                    flag = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    end_x = event.getX();
                    end_y = event.getY();
                    // Example: a down at (100, 100) followed by a move to (160, 110) differs by 60
                    // on x, which is over 50, so flag is cleared.
                    if (Math.abs(end_x - start_x) > 50 || Math.abs(end_y - start_y) > 50)
                        flag = false;
                    break;
                default:
                    break;
            }
            return false;
        }

        public Subscription interval(long millis) {
            return RxUtils.interval(millis, new RxUtils.IRxNext() {
                @Override
                public void doNext(long number) {
                    if (flag) {
                        Log.d("FPT", "operate");
                        operate();
                    }
                }
            });
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {

            if (mEditText != null) {
                Editable editable = mEditText.getText();
                // A key tap makes the cursor visible again if it was hidden.
                if (!mEditText.isCursorVisible()) mEditText.setCursorVisible(true);
                int start = mEditText.getSelectionStart();
                int end = mEditText.getSelectionEnd();

                // Selected text is replaced: the selection is removed and the digit then goes in
                // at start. Example: "1234" with "23" selected and key 9 gives "194". Done deletes
                // any selection before dismissing.
                if (end > start) {
                    editable.delete(start, end);
                }

                if (view.getId() == R.id.bt_done) {
                    dismiss();
                } else {
                    // Every other view given this listener in initView is a digit Button, so its
                    // label is the text inserted.
                    Button button = (Button) view;
                    editable.insert(start, button.getText().toString());
                }
            }
        }
    }

}
