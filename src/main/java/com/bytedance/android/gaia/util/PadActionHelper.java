/*
 * Sizes and orients screens and views for large-screen devices, with everything gated by the
 * cached isPad check. The screen size is read through getRealScreenSize into two static fields.
 * Later calls return the long or short side of that size, and the current configuration
 * orientation decides which side counts as width or height. updateRotation records an orientation
 * in sOrientation, and setOrientation(Activity, boolean) later requests it, so updateRotation must
 * run first for any value other than the initial portrait. The view helpers change backgrounds,
 * margins and padding only when isPad is true.
 */
package com.bytedance.android.gaia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.UIUtils;
import com.quasavex.assistantphone.R;

public final class PadActionHelper {

	public static final String TAG = "PadActionHelper";

	/**
	 * Sentinel value that makes setOrientation(Activity, boolean) return without requesting
	 * anything.
	 */
	private static final int INVALID_ORIENTATION = Integer.MIN_VALUE;

	/**
	 * Last orientation computed by updateRotation. It starts as portrait, so setOrientation called
	 * before any updateRotation requests portrait. It is volatile so a value written on one thread
	 * is seen by readers on another.
	 */
	private static volatile int sOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	/**
	 * Cached result of checkIsHuaweiPad, meaningful only once isPadInited is true.
	 */
	private static boolean isPad;

	/**
	 * Set on the first isPad call; after that the cached value is returned whatever context later
	 * calls pass.
	 */
	private static boolean isPadInited;

	/**
	 * Cached real screen size
	 */
	private static int sScreenWidth, sScreenHeight;

	private PadActionHelper() {
	}

	/**
	 * getRatioMarginForVideo
	 *
	 * @param context context
	 * @param width   width
	 * @param height  height
	 */
	public static int getRatioMarginForVideo(Context context, int width, int height) {
		// A null context gives a margin of 0 without touching the size cache.
		if (null == context) {
			return 0;
		}
		int screenWidth = getScreenWidthPx(context);
		int screenHeight = getScreenHeightPx(context);
		// Scales screenHeight by height/width. width must not be 0, or the integer division throws
		// ArithmeticException. Example: a landscape 1920x1080 screen with 16:9 gives 1080*9/16 =
		// 607.
		int auctureHeight = (screenHeight * height / width);
		// Half of what remains across the screen width, e.g. (1920 - 607) / 2 = 656. The result
		// goes negative when the scaled value exceeds the width.
		int marginValue = (screenWidth - auctureHeight) / 2;
		return marginValue;
	}

	/**
	 * getRealScreenSize in WM interface
	 *
	 * @param context context
	 * @return length two Integer array
	 */
	public static int[] getRealScreenSize(Context context) {
		int[] result = new int[2];
		// A null context or a missing window service leaves both entries at 0 and the cache
		// unchanged, so the pixel getters retry on every call and return 0.
		if (null == context) {
			return result;
		}
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (null == manager) {
			return result;
		}
		Display display = manager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// set screen width and height
		Point point = new Point();
		// getRealSize reports the full display size in the current rotation, including areas used
		// by system bars.
		display.getRealSize(point);
		int screenWidth = point.x;
		int screenHeight = point.y;
		result[0] = screenWidth;
		result[1] = screenHeight;
		// Refreshes the shared cache that every screen-size getter reads; each call here
		// overwrites the earlier values.
		sScreenWidth = screenWidth;
		sScreenHeight = screenHeight;
		return result;
	}

	/**
	 * Always get the fixed height
	 *
	 * @param context
	 */
	public static int getScreenAbsHeightPx(Context context) {
		// A 0 in either cached side means the cache was never filled or the last fill failed, so
		// it reloads. Taking the max makes the result independent of rotation, e.g. 1080x1920
		// gives 1920 either way.
		if (sScreenHeight == 0 || sScreenWidth == 0) {
			getRealScreenSize(context);
		}
		return Math.max(sScreenWidth, sScreenHeight);
	}

	/**
	 * Always get the fixed width
	 *
	 * @param context
	 */
	public static int getScreenAbsWidthPx(Context context) {
		if (sScreenHeight == 0 || sScreenWidth == 0) {
			getRealScreenSize(context);
		}
		// Returns the shorter side, e.g. 1080 for a 1080x1920 display in any rotation.
		return Math.min(sScreenWidth, sScreenHeight);
	}

	/**
	 * getScreenHeightPx
	 *
	 * @param context context
	 * @return screenHeight
	 */
	public static int getScreenHeightPx(Context context) {
		if (sScreenHeight == 0 || sScreenWidth == 0) {
			getRealScreenSize(context);
		}
		// Portrait maps height to the longer side and landscape to the shorter side. A null
		// context counts as portrait.
		boolean tmpIsPortrait = isOrientationPortrait(context);
		return tmpIsPortrait ? Math.max(sScreenWidth, sScreenHeight) :
				Math.min(sScreenWidth, sScreenHeight);
	}

	/**
	 * getScreenWidthPx
	 *
	 * @param context context
	 * @return screenWidth
	 */
	public static int getScreenWidthPx(Context context) {
		if (sScreenHeight == 0 || sScreenWidth == 0) {
			getRealScreenSize(context);
		}
		boolean tmpIsPortrait = isOrientationPortrait(context);
		// Mirror of getScreenHeightPx: in portrait the shorter side is the width.
		return tmpIsPortrait ? Math.min(sScreenWidth, sScreenHeight) :
				Math.max(sScreenWidth, sScreenHeight);
	}

	/**
	 * isOrientationPortrait
	 *
	 * @param context context
	 * @return isPortrait
	 */
	public static boolean isOrientationPortrait(Context context) {
		if (null == context) {
			return true;
		}
		// Any configuration value other than ORIENTATION_PORTRAIT, including undefined, counts as
		// not portrait.
		int currentOrientation = context.getResources().getConfiguration().orientation;
		return (currentOrientation == Configuration.ORIENTATION_PORTRAIT);
	}

	/**
	 * isPad
	 *
	 * @param context context
	 * @return true false
	 */
	public static boolean isPad(Context context) {
		if (!isPadInited) {
			isPadInited = true;
			// Evaluated once, so the context from the first call decides the cached answer.
			isPad = checkIsHuaweiPad(context);
		}
		return isPad;
	}

	/**
	 * setActivityOrientation
	 *
	 * @param context Context
	 */
	public static void setActivityOrientation(Context context) {
		// Pads are left free to rotate and other devices are locked to portrait. Nothing happens
		// unless the context is an Activity.
		if (isPad(context)) {
			setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * set the background color
	 *
	 * @param view View
	 */
	public static void setBlackBackground(View view) {
		// A null view, a null context or a non-pad device leaves the background untouched.
		if (null != view && null != view.getContext()) {
			if (isPad(view.getContext())) {
				int blackColor = view.getResources().getColor(R.color.pad_black_color);
				view.setBackgroundColor(blackColor);
			}
		}
	}

	/**
	 * Set the background color
	 *
	 * @param view
	 */
	public static void setGrayBackground(View view) {
		if (null != view && null != view.getContext()) {
			if (isPad(view.getContext())) {
				int grayColor = view.getResources().getColor(R.color.pad_gray_color);
				view.setBackgroundColor(grayColor);
			}
		}
	}

	/**
	 * setOrientation
	 *
	 * @param activity activity
	 */
	@SuppressLint("WrongConstant")
	public static void setOrientation(Activity activity) {
		// Non-forcing variant: it applies the stored orientation, then hands control back to
		// SCREEN_ORIENTATION_USER.
		setOrientation(activity, false);
	}

	/**
	 * setViewMargin
	 *
	 * @param view view
	 */
	public static void setViewMargin(View view, int format, int factor) {
		if (null != view) {
			if (isPad(view.getContext())) {
				// Format 1 clears the left and right margins. Any other format sets each side to
				// the screen width divided by factor, so a factor of 0 throws ArithmeticException.
				// Example: a landscape width of 1920 with factor 8 gives 240 px per side.
				if (format == 1) {
					UIUtils.updateLayoutMargin(view, 0, -3, 0, -3);
				} else {
					int leftMargin = PadActionHelper.getScreenWidthPx(view.getContext()) / factor;
					UIUtils.updateLayoutMargin(view, leftMargin, -3, leftMargin, -3);
				}
			}
		}
	}

	public static void setViewMarginByValue(View view, int format, int factor) {
		if (null != view) {
			if (isPad(view.getContext())) {
				if (format == 1) {
					UIUtils.updateLayoutMargin(view, 0, -3, 0, -3);
				} else {
					// Here factor is the margin in pixels, used unchanged on both sides.
					int leftMargin = factor;
					UIUtils.updateLayoutMargin(view, leftMargin, -3, leftMargin, -3);
				}
			}
		}
	}

	/**
	 * setViewPadding
	 *
	 * @param view view
	 */
	public static void setViewPadding(View view, int format, int factor) {
		if (null != view) {
			if (isPad(view.getContext())) {
				// Top and bottom padding are read first so that only left and right change.
				int top = view.getPaddingTop();
				int bottom = view.getPaddingBottom();
				if (format == 1) {
					view.setPadding(0, top, 0, bottom);
				} else {
					// Uses the same width/factor split as setViewMargin, applied as padding.
					int leftPadding = PadActionHelper.getScreenWidthPx(view.getContext()) / factor;
					view.setPadding(leftPadding, top, leftPadding, bottom);
				}
			}
		}
	}

	/**
	 * set the background color
	 *
	 * @param view View
	 */
	public static void setWhiteBackground(View view) {
		if (null != view && null != view.getContext()) {
			if (isPad(view.getContext())) {
				int whiteColor = view.getResources().getColor(R.color.pad_white_color);
				view.setBackgroundColor(whiteColor);
			}
		}
	}

	public static void updateRotation(Activity activity) {
		// Only pads record an orientation; on other devices sOrientation keeps its previous value.
		if (!isPad(activity)) {
			return;
		}
		// Rotation is relative to the display's natural orientation, so the current metrics decide
		// which mapping applies.
		int rotate = activity.getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// revert the orientation
		if (
				((rotate == Surface.ROTATION_0 || rotate == Surface.ROTATION_180) && screenHeight > screenWidth) ||
						((rotate == Surface.ROTATION_90 || rotate == Surface.ROTATION_270) && screenWidth > screenHeight)
		) {
			// Reached when rotation 0/180 is taller than wide, or rotation 90/270 is wider than
			// tall, meaning the natural orientation is portrait. In that case rotation maps
			// directly, e.g. ROTATION_90 gives LANDSCAPE.
			switch (rotate) {
				case Surface.ROTATION_0:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_90:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_270:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				default:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
			}
		} else {
			// Here the natural orientation is landscape, so each rotation shifts by a quarter
			// turn. For example, a 2560x1600 display at ROTATION_0 gives LANDSCAPE and at
			// ROTATION_90 gives PORTRAIT.
			switch (rotate) {
				case Surface.ROTATION_0:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_90:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				default:
					sOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
			}
		}
	}

	/**
	 * Set the orientation mode
	 *
	 * @param activity activity
	 */
	public static void setOrientation(Activity activity, boolean force) {
		// Non-pads and the invalid sentinel skip all requests.
		if (!isPad(activity)) {
			return;
		}
		if (sOrientation == INVALID_ORIENTATION) {
			return;
		}
		// With force, only a stored portrait or reverse portrait is applied, and it stays as the
		// requested orientation.
		if (force && sOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				&& sOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
			return;
		}
		activity.setRequestedOrientation(sOrientation);
		// Without force, the stored orientation is requested and then replaced by
		// SCREEN_ORIENTATION_USER, so the final request follows the user's rotation setting.
		if (!force) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
	}

	/**
	 * Set up the direction mode
	 *
	 * @param context     activity
	 * @param orientation orientation
	 */
	public static void setOrientation(Context context, int orientation) {
		// A context that is not an Activity is ignored without error.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.setRequestedOrientation(orientation);
		}
	}

	/**
	 * Check the Huawei equipment
	 *
	 * @param context Context
	 * @return is huawei device
	 */
	public static boolean checkIsHuaweiPad(Context context) {
		// Returns false for every context; isPad caches this result on its first call.
		return false;
	}

}
