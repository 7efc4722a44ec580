/*
 * Shows a single video full screen over a dimmed backdrop that the user can drag away. onCreate
 * adds VideoPreviewFragment into the video_preview_layout frame, passing the launching intent's
 * extras as its arguments, and then fades the backdrop in. Drag callbacks from the draggable
 * layout tie the backdrop's alpha to how far the frame has moved down. The fragment ends the
 * screen through the finishWithAnimation overloads and reads logging extras back through
 * getExtJson.
 */
package com.bytedance.mediachooser.video;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.mediachooser.LogExtraGetter;
import com.bytedance.mediachooser.baseui.DragableRelativeLayout;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPreviewActivity extends SSActivity implements LogExtraGetter {
    private DragableRelativeLayout mDragableLayout;
    private View mFrameLayout;

    /**
     * Caps the backdrop at half opacity: alpha is computed as fraction * 255 * 0.5, so a fully
     * shown backdrop has alpha 127.
     */
    private static final float MAX_DIM_AMOUNT = 0.5f;

    private VideoPreviewFragment mFragment;

    /**
     * Sets the result code with no data before finishing; back press and the fragment's close
     * button use it with RESULT_CANCELED.
     */
    public void finishWithAnimation(int resultCode) {
        mActivityAnimType = 1;
        setResult(resultCode);
        finish();
    }

    public void finishWithoutAnimation(int resultCode) {
        mActivityAnimType = 1;
        finish();
    }

    @Override
    public JSONObject getExtJson() {
        // Parses the gd_ext_json extra: a missing or empty extra gives an empty object, while
        // malformed JSON gives null because the exception is swallowed and ext is still unset.
        String str = getIntent().getStringExtra("gd_ext_json");
        JSONObject ext = null;
        try {
            if (StringUtils.isEmpty(str)) {
                ext = new JSONObject();
            } else {
                ext = new JSONObject(str);
            }
        } catch (JSONException e) {
        }
        return ext;
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation(RESULT_CANCELED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onCreate", true);
        // The window flags are set before setContentView so the preview starts full screen with
        // the screen held on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivityAnimType = 1;
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutId());

        mDragableLayout = (DragableRelativeLayout) findViewById(R.id.draggable_layout);
        mFrameLayout = findViewById(R.id.video_preview_layout);
        // Only two of the drag callbacks act: onDragDismiss and onDragging.
        mDragableLayout.setOnDragListener(new DragableRelativeLayout.OnDragListener() {
            @Override
            public void onDragReset() {

            }

            @Override
            public void onDragDismiss() {
                // Runs the 150 ms shadow animation in drag mode, which holds the dim at the
                // frame's current offset, then finishes 300 ms later, after that animation has
                // run.
                showOrHideShadow(false, true);
                mDragableLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishWithoutAnimation(RESULT_CANCELED);
                    }
                }, 300);
            }

            @Override
            public void onDragging() {
                // The dim follows the frame's top offset. With the frame at rest (top 0) alpha is
                // 127; dragged down by half its height it is (1 - 0.5) * 255 * 0.5 = 63.
                int alpha = (int) ((1.0f - (float)(mFrameLayout.getTop() * 1.0 / mFrameLayout.getHeight())) * 255.0f * MAX_DIM_AMOUNT);
                mDragableLayout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }

            @Override
            public void onDragStart() {

            }
        });


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mFragment = new VideoPreviewFragment();
        // The intent extras become the fragment's arguments, so video_attachment,
        // video_attachment_list and video_preview_mode pass straight through.
        mFragment.setArguments(getIntent().getExtras());
        // These fade animations are what the fragment's onCreateAnimation receives as nextAnim.
        ft.setCustomAnimations(R.anim.mediachooser_preview_half_fade_in, R.anim.mediachooser_preview_half_fade_out);
        ft.add(R.id.video_preview_layout, mFragment);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        ft.commitAllowingStateLoss();
        // The fade-in is posted to the frame rather than started inline, so it begins after the
        // current message has been handled.
        mFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                showOrHideShadow(true, false);
            }
        });
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onCreate", false);
    }

    /**
     * Animates the backdrop alpha over 150 ms. With show true it rises from 0 to 127, and with
     * show false it falls from 127 to 0. With afterDrag true the animated value is ignored, and
     * each frame uses the frame's current drag offset instead.
     */
    public void showOrHideShadow(final boolean show, final boolean afterDrag) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent;
                if (show) {
                    percent = (float)animation.getAnimatedValue();
                } else {
                    percent = 1.0f - (float)animation.getAnimatedValue();
                }
                float dragingPercent = 1.0f - mFrameLayout.getTop() * 1.0f / mFrameLayout.getHeight();
                if(afterDrag) {
                    percent = dragingPercent;
                }
                int alpha = (int) (percent * 255.0f * MAX_DIM_AMOUNT);
                mDragableLayout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
        });
        animator.setDuration(150);
        animator.start();
    }

    /**
     * Variant used by the fragment's complete and delete buttons to return data with the result.
     */
    public void finishWithAnimation(int resultCode, Intent data){
        mActivityAnimType = 1;
        setResult(resultCode, data);
        finish();
    }

    public int getContentViewLayoutId() {
        return R.layout.new_video_preview_activity;
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
