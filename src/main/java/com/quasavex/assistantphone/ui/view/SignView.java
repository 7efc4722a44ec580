/*
 * Shows a sign-in state image inside an inflated layout and forwards taps on its float_view child
 * to a registered listener. refreshSignState swaps the image between signed and waiting drawables.
 * retract and retractImmediate slide a caller-given view along X by the distance from
 * getRetractLength, with a 500 ms animation or at once.
 */
package com.quasavex.assistantphone.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.utils.UIUtils;

public class SignView extends LinearLayout {
    Context context;
    /**
     * Boxed Boolean: if refreshSignState is passed null, the if test unboxes null and throws
     * NullPointerException.
     */
    Boolean bSignStatus =false;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.signview_layout, this);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_random_get_sign = (TextView) findViewById(R.id.tv_random_get_sign);
        tv_gold_coin_num_sign = (TextView) findViewById(R.id.tv_gold_coin_num_sign);
        tv_gold_coin_sign = (TextView) findViewById(R.id.tv_gold_coin_sign);
        float_view = (View) findViewById(R.id.float_view);
        // The listener is read at tap time, so setSignViewListener may be called after
        // construction. Until then, taps are ignored.
        float_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.click_iv_sign();
                }
            }
        });
    }

    SignViewListener listener;

    ImageView iv_sign;
    TextView tv_sign;
    TextView tv_random_get_sign;
    TextView tv_gold_coin_num_sign;
    TextView tv_gold_coin_sign;
    private View float_view;


    public void refreshSignState(Boolean bSignStatus){
        this.bSignStatus = bSignStatus;
        LogUtils.e("to check sign status  bSignStatus  "+this.bSignStatus);
        if (this.bSignStatus){
            LogUtils.e("to check sign status  bSignStatus  2 "+this.bSignStatus);
            iv_sign.setImageResource(R.drawable.already_sign);
        }else {
            iv_sign.setImageResource(R.drawable.wait_sign);
        }
    }

    public void retract(View view ){
        float moveDistance = getRetractLength();
        float currentTranslationX = 0;
        // The animation always starts from 0, not from the view's current translation, so calling
        // it on an already moved view snaps it back to 0 first.
        ObjectAnimator translationanimator = ObjectAnimator.ofFloat(
                view, "translationX", currentTranslationX, moveDistance
        );
        translationanimator.setDuration(500);
        translationanimator.setRepeatCount(0);
        translationanimator.start();
    }

    public void retractImmediate(View view ){
        float moveDistance = getRetractLength();
        float currentTranslationX = 0;
        ObjectAnimator translationanimator = ObjectAnimator.ofFloat(
                view, "translationX", currentTranslationX, moveDistance
        );
        LogUtils.e("translationX "+moveDistance);
        // A zero duration applies the end translation on start, with no visible slide.
        translationanimator.setDuration(0);
        translationanimator.setRepeatCount(0);
        translationanimator.start();
    }


    private float getRetractLength(){
        // The width minus itself is 0, so the layout width plays no part in the result.
        float percentageView =float_view.getWidth()- float_view.getWidth() ;
        // The distance is therefore the negation of UIUtils.dp2px(context, -145).
        return percentageView - UIUtils.dp2px(context,-145);
    }


    public void setSignViewListener(SignViewListener  listener){
        this.listener = listener;
    }

    public interface SignViewListener{
        void click_iv_sign();
    }


}
