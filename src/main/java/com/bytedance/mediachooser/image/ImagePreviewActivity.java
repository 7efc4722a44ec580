/*
 * Shows a full-screen image preview by hosting one preview fragment, chosen from boolean flags in
 * the launching intent's extras and given those extras as its arguments. onCreate sets window
 * flags, inflates the layout, picks the fragment, attaches a new performance monitor to it and
 * adds it to the preview container. Back presses are forwarded to the fragment. showOrHideShadow
 * fades the dim on the root background, finishWithAnimation closes with a result, and getExtJson
 * turns the intent's extra JSON string into a JSONObject.
 */
package com.bytedance.mediachooser.image;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.mediachooser.LogExtraGetter;
import com.bytedance.mediachooser.monitor.PreviewPerformanceMonitor;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreviewActivity extends SSActivity implements LogExtraGetter {
	/**
	 * Upper bound on background darkness: at an animated value of 1 the black overlay's alpha is
	 * 255 × 0.5, truncated to 127.
	 */
	private static final float MAX_DIM_AMOUNT = 0.5f;
	private RelativeLayout mRootLayout;
	private View mFrameLayout;
	private ImagePreviewFragment mFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The onTrace calls mark a lifecycle method's entry with true and its exit with false.
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onCreate", true);
        PreviewPerformanceMonitor monitor = new PreviewPerformanceMonitor();
		// Both window flags are set before super.onCreate and setContentView, so they are in place
		// before the content is inflated.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mActivityAnimType = 1;
		super.onCreate(savedInstanceState);
		setSlideable(false);
		setContentView(getContentViewLayoutId());
		mRootLayout = findViewById(R.id.root_layout);
		setSlideable(false);
		mFrameLayout = findViewById(R.id.image_preview_layout);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Intent intent = getIntent();
		Bundle bundle = null;
		if (intent != null) {
			bundle = intent.getExtras();
		}
		boolean isImageEditable = false;
		boolean isVeImageEditable = false;
		// Both flags stay false when the intent or its extras are missing, which falls through to
		// the plain ImagePreviewFragment.
		if (bundle != null) {
			isImageEditable = bundle.getBoolean("image_editable", false);
			isVeImageEditable = bundle.getBoolean("ve_image_editable", false);
		}
		// image_editable takes precedence over ve_image_editable. When it is true, the fragment
		// comes from the IEditImageDepend service, or is the plain fragment if no service is
		// returned.
		if (isImageEditable) {
			IEditImageDepend editImageDepend = ServiceManager.getService(IEditImageDepend.class);
			if(editImageDepend != null) {
				mFragment = editImageDepend.getImageCropPreviewFragment();
			} else {
				mFragment = new ImagePreviewFragment();
			}
		}else if (isVeImageEditable){
		    mFragment = new VeImagePreviewFragment();
        }else {
            mFragment = new ImagePreviewFragment();
		}
		// The fragment receives the same extras read above, so every key of the launching intent
		// is visible to it.
		mFragment.setArguments(getIntent().getExtras());
		// The monitor records onCreate and is stored in the fragment before the transaction
		// commits, so it is set before the fragment's own lifecycle starts.
		monitor.onCreate();
		mFragment.previewPerformanceMonitor = monitor;
		transaction.add(R.id.image_preview_layout, mFragment);
		// commitAllowingStateLoss does not throw if the activity's state was already saved; in
		// that case the add can be lost when the state is restored.
		transaction.commitAllowingStateLoss();
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onCreate", false);
    }

    @Override
	public void onResume() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onResume", false);
    }

    public void finishWithAnimation(int resultCode, Intent data) {
		// Sets the same animation type used in onCreate, then stores the result for the caller
		// before finishing.
		mActivityAnimType = 1;
		setResult(resultCode, data);
		finish();
	}

	@Override
	public void onStart() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

	public void showOrHideShadow(final boolean show, final boolean afterDrag) {
		// Animates from 0 to 1 over 150 ms and on each frame paints the root background black with
		// a derived alpha: when showing, the alpha rises from 0 to 127; when hiding, it falls from
		// 127 to 0.
		ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float currentAlpha = show ? ((float) animation.getAnimatedValue()) :
						1.0f - ((float) animation.getAnimatedValue());
				// After a drag, the animated value is ignored and the dim follows how far the
				// preview layout has moved down. For example, top 200 and height 1000 give 1 − 0.2
				// = 0.8, so alpha = 255 × 0.8 × 0.5 = 102; a top equal to the height gives 0.
				if (afterDrag) {
					currentAlpha = 1.0f - (mFrameLayout.getTop() * 1.0f) / mFrameLayout.getHeight();
				}
				int alpha = (int) (255 * currentAlpha * MAX_DIM_AMOUNT);
				mRootLayout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
			}
		});
		va.setDuration(150);
		va.start();
	}

	public int getContentViewLayoutId() {
		return R.layout.new_image_preview_activity;
	}

	@Override
	public JSONObject getExtJson() {
		String extJson = getIntent().getStringExtra("gd_ext_json");
		JSONObject extraJson;
		try {
			// A missing or empty string yields an empty object; a string that is not valid JSON
			// yields null, which callers must handle.
			extraJson = StringUtils.isEmpty(extJson) ? new JSONObject() : new JSONObject(extJson);
		} catch (JSONException e) {
			extraJson = null;
		}
		return extraJson;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back does not close the activity here. The
		// fragment decides what happens, and with no fragment the key does nothing.
		if (mFragment != null) {
			mFragment.onBackClick();
		}
	}

}
