/*
 * Builds an input row from a layout: an edit text with an optional phone prefix, a left icon, a
 * clear icon, a password toggle, a verification-code button and an error line. The constructor
 * reads six custom attributes to set visibility, input type, hint and error text. It then hands
 * the row itself to separate listeners for text changes, clearing, focus and password toggling.
 * When the code button is enabled, a sixty-second countdown timer is created, and clicks on it go
 * through a CountdownClickListener paired with an EditViewClickListener wrapping this view.
 */
package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

import app.common.constant.CountdownClickListener;
import app.common.constant.CountdownTimer;
import app.widget.input.ClearIconFocusListener;
import app.widget.input.ClearTextListener;
import app.widget.input.EditViewClickListener;
import app.widget.input.InputTextWatcher;
import app.widget.input.PasswordVisibilityToggle;

public class CustomEditTextView extends RelativeLayout {

    public EditText editText;
    public TextView prefixView;//手机号输入框前缀
    public ImageView clearView;
    public TextView inputCheckView;
    public ImageView leftImageView;
    public TextView identifyCodeView;
    public ImageView showHidePswView;
    public OnCodeClickListener codeClickListener;

    public boolean inputEnabled = true;
    public boolean showPhonePrefix = false;
    public boolean showIdentifyCode = false;


    public CustomEditTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate( R.layout.custom_edittextview_layout, this, true );

        prefixView = findViewById(R.id.tv_phone_prefix);
        identifyCodeView = findViewById(R.id.tv_get_identifycode);
        leftImageView = findViewById(R.id.iv_left);
        clearView = findViewById(R.id.iv_clear_input);
        showHidePswView = findViewById(R.id.iv_show_hide_psw);
        editText = findViewById(R.id.et_input);
        inputCheckView = findViewById(R.id.tv_input_check);

        // Indices into this array are used below: 0 hint, 1 error text, 2 input type, 3 left
        // image, 4 code button, 5 phone prefix; reordering the array means changing every index.
        TypedArray a = context.obtainStyledAttributes(
                attributeSet,
                new int[]{
                        R.attr.editTextHint,
                        R.attr.editTextInputError,
                        R.attr.inputType,
                        R.attr.leftImage,
                        R.attr.showIdentifyCodeText,
                        R.attr.showphonePrefix
                });
        if(a!=null){
            showPhonePrefix = a.getBoolean(5,false);
            if(showPhonePrefix){
                prefixView.setVisibility(View.VISIBLE);
            }else{
                prefixView.setVisibility(View.GONE);
            }

            // Without a leftImage attribute, the verification-code icon is used as the left image
            // background.
            int leftRes = a.getResourceId(3, R.drawable.verificationcodeicon);
            leftImageView.setBackgroundResource(leftRes);

            showIdentifyCode = a.getBoolean(4,false);
            if(showIdentifyCode){
                identifyCodeView.setVisibility(View.VISIBLE);
                CountdownTimer countdownTimer = new CountdownTimer(identifyCodeView);
                // Sixty seconds in milliseconds; remainingMillis is copied from it below, so it
                // must be assigned first.
                countdownTimer.totalMillis = 60000L;
                countdownTimer.primaryColorRes = android.R.color.holo_blue_light;
                countdownTimer.secondaryColorRes = android.R.color.darker_gray;
                EditViewClickListener codeClickCallback = new EditViewClickListener(this);
                // The timer holds its text view through a reference whose get() may return null,
                // so the click listener is attached only when the view is still available.
                TextView countdownView = countdownTimer.viewRef.get();
                if (countdownView != null) {
                    countdownView.setOnClickListener(new CountdownClickListener(countdownTimer, codeClickCallback));
                }
                // 从总时长开始倒计时
                countdownTimer.remainingMillis = countdownTimer.totalMillis;
                // Posted only after remainingMillis is filled in; what the handler does with the
                // message is defined by the timer.
                countdownTimer.handler.sendEmptyMessage(10010);
            }else {
                identifyCodeView.setVisibility(View.GONE);
            }

            // Defaults to 1, plain text, when inputType is absent; any value other than 0, 1 or 2
            // leaves the edit text's input type and the toggle's visibility untouched.
            int inputType = a.getInt(2, 1);
            switch (inputType){
                case 0:
                    //设置数字键盘
                    editText.setInputType(   InputType.TYPE_CLASS_NUMBER);
                    showHidePswView.setVisibility(View.GONE);
                    break;
                case 1:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    showHidePswView.setVisibility(View.GONE);

                    break;
                case 2:
                    //设置输入框文字密文显示
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //设置输入框切换密文的效果为铭文的效果，即普通效果
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showHidePswView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // -1 marks a missing resource, so the hint and the error text keep whatever the layout
            // defined.
            int resourceId = a.getResourceId(0, -1);
            if(resourceId!=-1){
                // The hint is set through a span that sizes it at 14dp.
                SpannableString ss = new SpannableString(getResources().getString(resourceId));
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
                ss.setSpan(ass,0,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                editText.setHint(ss);
            }
            resourceId = a.getResourceId(1, -1);
            if(resourceId!=-1){
                inputCheckView.setText(getResources().getText(resourceId));
            }
        }
        a.recycle();


        editText.addTextChangedListener(new InputTextWatcher(this));
        showHidePswView.setOnClickListener(new PasswordVisibilityToggle(this));
        clearView.setOnClickListener(new ClearTextListener(this));
        editText.setOnFocusChangeListener(new ClearIconFocusListener(this));
    }


    /**
     * Only stores the callback in codeClickListener; nothing in this class calls it directly.
     */
    public void setonCodeClickListener(OnCodeClickListener codeClickListener){
        this.codeClickListener = codeClickListener;
    }

    public interface OnCodeClickListener{
        void onCodeClick();
    }


    /** Shows or hides the row's error line (the text the layout gave it). */
    public void showInputError(boolean show){
        // INVISIBLE rather than GONE keeps the space the error line occupies, so toggling it does
        // not move neighbouring views.
        inputCheckView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showInputError(boolean show, int textRes){
        // Sets the text before changing visibility, so the line never appears with the old
        // message.
        inputCheckView.setText(textRes);
        showInputError(show);
    }

    public String getInputError(){
        // Returns an empty string rather than null when the error view holds no text.
        return inputCheckView.getText() != null ? inputCheckView.getText().toString() : "";
    }
    public EditText getEdittext(){
        return editText;
    }

    public ImageView getClearView() {
        return clearView;
    }

    public ImageView getShowPswView(){return showHidePswView;}

    public ImageView getLeftImage(){
        return leftImageView;
    }

    /**
     * Returns the same view as getShowPswView.
     */
    public ImageView getmShowHidePswImage(){
        return showHidePswView;
    }
}
