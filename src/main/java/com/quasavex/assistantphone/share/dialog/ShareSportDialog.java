/*
 * Shows a share sheet for a sport poster. The image at shareLink is shown in posterImage and can
 * be shared, copied or saved to the album. Clicks follow one pattern: record share_channel in the
 * shared shareResult JSON, log confirm_share, check the install, then call shareTo. shareTo
 * dismisses the sheet and passes the channel to ShareDispatcher.dispatchSport with shareListener.
 * Saving asks for storage permission when needed and logs its own result. onStart makes the dialog
 * window full-screen and transparent, and draws it behind the system bars.
 */
package com.quasavex.assistantphone.share.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.media.util.MediaSaver;
import app.media.util.PermissionUtils;
import app.share.PicoShareListener;
import app.share.listener.SaveImageCallback;
import app.share.listener.ShareSportCloseClickListener;
import app.share.dispatch.ShareDispatcher;
import app.share.util.ShareUtils;
import app.utils.AppUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class ShareSportDialog extends BaseDialog implements View.OnClickListener {

  public LinearLayout wxButton;
  public LinearLayout circleButton;
  public LinearLayout sinaButton;
  public LinearLayout qqButton;
  public LinearLayout qzoneButton;
  public LinearLayout copyLinkButton;
  public LinearLayout saveButton;
  public ImageView closeButton;

  public String shareTitle;
  public String shareContent;
  /**
   * One value serves as the dispatched link, the poster image source, the copied text and the
   * image saved to the album.
   */
  public String shareLink;
  public String posterUrl;
  public ImageView posterImage;

  public PicoShareListener shareCallback;
  public String channel = "";
  /**
   * It must be non-null before any click or callback. The keys share_channel, result and
   * fail_reason build up across clicks, so each event carries whatever earlier steps left in it.
   */
  public JSONObject shareResult;//跟踪的埋点

  /**
   * It is final, but the lookup can still yield null, which trackShareResult and trackConfirmShare
   * both check.
   */
  public final ITracker tracker = ServiceManager.getService(ITracker.class);

  @Override
  public int specifyLayout(Bundle savedInstanceState) {
    return R.layout.layout_share_sport_dialog;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A tap on the root view dismisses the sheet. Taps on the buttons go to onClick instead,
    // because the buttons have their own listeners.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }

  @Override
  public void initViews() {
    try {
      if (getActivity() != null) {
        // Any exception during the load is swallowed, so the sheet still opens, with an empty
        // poster.
        AppUtilsKt.loadImageGlide(getActivity().getApplicationContext(), posterImage, shareLink);
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void findViewsById() {

    sinaButton = findViewById(R.id.ll_share_sina);
    sinaButton.setOnClickListener(this);
    qqButton = findViewById(R.id.ll_share_qq);
    qqButton.setOnClickListener(this);
    wxButton = findViewById(R.id.ll_share_wx);
    wxButton.setOnClickListener(this);
    circleButton = findViewById(R.id.ll_share_circle);
    circleButton.setOnClickListener(this);
    saveButton = findViewById(R.id.ll_share_save);
    saveButton.setOnClickListener(this);

    qzoneButton = findViewById(R.id.ll_share_qzone);
    qzoneButton.setOnClickListener(this);

    copyLinkButton = findViewById(R.id.ll_share_copy_link);
    copyLinkButton.setOnClickListener(this);
    closeButton = findViewById(R.id.share_title_bar_close);
    // Close taps go to this separate listener, not to onClick.
    closeButton.setOnClickListener(new ShareSportCloseClickListener(this));
    posterImage = findViewById(R.id.share_poster_image);
  }

  public final UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA shareMedia) {
      if (shareCallback != null) {
        shareCallback.onStart(shareMedia);
      }
    }

    @Override
    public void onResult(SHARE_MEDIA shareMedia) {

      if (shareCallback != null) {
        shareCallback.onResult(shareMedia);
      }
      //跟踪分享结果，成功
      try {
        // Removing the reason keeps an earlier failure, such as no_channel, from being logged
        // alongside result=success.
        shareResult.remove("fail_reason");
        shareResult.put("result", "success");
      } catch (JSONException e) {
        e.printStackTrace();

      }
      trackShareResult(shareResult);
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
      if (shareCallback != null) {
        shareCallback.onError(shareMedia, throwable);
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {
      if (shareCallback != null) {
        shareCallback.onCancel(shareMedia);
      }

      //跟踪分享结果，失败
      try {
        // A cancel is logged as a failure with reason cancel_share. This overwrites any earlier
        // reason.
        shareResult.put("result", "fail");
        shareResult.put("fail_reason", "cancel_share");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      trackShareResult(shareResult);
    }
  };

  /**
   * Always dismisses; only an empty channel, which skips dispatch, reports the channel through the
   * callback's onShareError.
   */
  public final void shareTo(FragmentActivity activity, String channel) {
    // onClick has already returned when the activity is null, so the activity passed here is
    // non-null on every shown call. dispatchSport receives no separate image argument.
    dismiss();
    if (TextUtils.isEmpty(channel)) {
      if (shareCallback != null && shareCallback.callback != null) {
        shareCallback.callback.onShareError(channel);
      }
    } else {
      ShareDispatcher.dispatchSport(activity, channel, shareLink, shareTitle, shareContent,
          shareListener);
    }
  }

  /**
   * 打点分享结果
   */
  public void trackShareResult(JSONObject shareParams) {
    // The event is dropped silently when no tracker was found.
    if (tracker != null) {
      tracker.track("share_result", shareParams);
    }
  }

  public void trackConfirmShare(JSONObject shareConfirm) {
    if (tracker != null) {
      tracker.track("confirm_share", shareConfirm);
    }
  }

  public static final int defaultFlag = 0;

  /**
   * 保存到相册
   */
  public final void saveToAlbum() {
    // getContext() is null once the fragment is detached, so the save is abandoned.
    Context context = getContext();
    if (context == null) {
      return;
    }
    saveToAlbum(context);
  }

  /**
   * The permission is checked again here. When it is missing, nothing is saved and nothing is
   * logged. Success is logged as soon as saveImageToAlbum returns, without waiting on
   * SaveImageCallback.
   */
  private void saveToAlbum(Context context) {
    if (PermissionUtils.isStoragePermissionGranted(context.getApplicationContext())) {
      MediaSaver.INSTANCE.saveImageToAlbum(context, shareLink, new SaveImageCallback(context));
      try {
        shareResult.remove("fail_reason");
        shareResult.put("result", "success");
      } catch (JSONException e) {
        e.printStackTrace();
      }

      trackShareResult(shareResult);
    }
  }

  @Override
  public void onClick(View view) {
    // Returns null once the fragment is detached, and clicks are then ignored.
    Context context = getContext();
    if (context == null) {
      return;
    }
    if (TextUtils.isEmpty(shareLink)) {
      GlobalUIManager.showToast(context.getResources().getText(R.string.shared_failed), null,
          null);
      return;
    }
    int vid = view.getId();
    // The activity is needed for shareTo and the clipboard lookup, so a detached fragment returns
    // before any tracking.
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (vid == R.id.ll_share_sina) {
      //跟踪分享按钮点击
      try {
        shareResult.put("share_channel", "sina");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      trackConfirmShare(shareResult);
      // Only this branch dismisses before the install check. The other branches keep the sheet
      // open when their app is missing.
      dismiss();
      if (!ShareUtils.isAppInstalled(context, "com.sina.weibo")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_wb), null,
            null);
        //跟踪分享结果，失败
        try {
          shareResult.put("result", "fail");
          shareResult.put("fail_reason", "no_channel");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        trackShareResult(shareResult);
        // The return skips shareTo, so neither the dispatcher nor the error callback runs for a
        // missing app.
        return;
      } else {
        channel = "weibo";
        shareTo(activity, "weibo");
      }
    } else if (vid == R.id.ll_share_qq) {
      //跟踪分享按钮点击
      try {
        shareResult.put("share_channel", "qq");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      trackConfirmShare(shareResult);
      if (!ShareUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_qq), null,
            null);
        //跟踪分享结果，失败
        try {
          shareResult.put("result", "fail");
          shareResult.put("fail_reason", "no_channel");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        trackShareResult(shareResult);
        return;
      } else {
        channel = "qq";
        shareTo(activity, "qq");
      }
    } else if (vid == R.id.ll_share_wx) {
      //跟踪分享按钮点击
      try {
        shareResult.put("share_channel", "wechat");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      trackConfirmShare(shareResult);
      if (!ShareUtils.isAppInstalled(context, "com.tencent.mm")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_wx), null,
            null);
        //跟踪分享结果，失败
        try {
          shareResult.put("result", "fail");
          shareResult.put("fail_reason", "no_channel");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        trackShareResult(shareResult);
        return;
      } else {
        channel = "wechat";
        shareTo(activity, "wechat");
      }
    } else if (vid == R.id.ll_share_circle) {
      //跟踪分享按钮点击
      try {
        // Moments shares the chat branch's package check but dispatches the "timeline" channel.
        shareResult.put("share_channel", "wx_moments");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      trackConfirmShare(shareResult);
      if (!ShareUtils.isAppInstalled(context, "com.tencent.mm")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_wx), null,
            null);
        //跟踪分享结果，失败
        try {
          shareResult.put("result", "fail");
          shareResult.put("fail_reason", "no_channel");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        trackShareResult(shareResult);
        return;
      } else {
        channel = "timeline";
        shareTo(activity, "timeline");
      }
    } else if (vid == R.id.ll_share_qzone) {
      //跟踪分享按钮点击
      try {
        shareResult.put("share_channel", "qzone");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      trackConfirmShare(shareResult);
      // QZone is gated on the same installed package as the QQ branch.
      if (!ShareUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_qq), null,
            null);
        //跟踪分享结果，失败
        try {
          shareResult.put("result", "fail");
          shareResult.put("fail_reason", "no_channel");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        trackShareResult(shareResult);
        return;
      } else {
        channel = "qzone";
        shareTo(activity, "qzone");
      }
    } else if (vid == R.id.ll_share_copy_link) {
      //跟踪分享按钮点击
      try {
        shareResult.put("share_channel", "link");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      trackConfirmShare(shareResult);
      try {
        ClipboardManager cm = (ClipboardManager) activity.getApplicationContext()
            .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, shareLink);
        // the clipboard write and its toast are skipped when the API hook intercepts it
        if (!new HeliosApiHook()
            .preInvoke(101807, "android/content/ClipboardManager", "setPrimaryClip", cm,
                new Object[]{clip}, "void", new ExtraInfo(false, "(Landroid/content/ClipData;)V"))
            .isIntercept()) {
          cm.setPrimaryClip(clip);
          GlobalUIManager.showToast(getString(R.string.share_copy_access), null,
              null);
        }
        //跟踪分享结果，成功
        try {
          shareResult.remove("fail_reason");
          shareResult.put("result", "success");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // The success result is logged even when the hook blocked the write, because this step
        // runs after the if.
        trackShareResult(shareResult);
      } catch (SecurityException e) {
        GlobalUIManager.showToast(getString(R.string.share_link_copy_failed), null,
            null);
      }
      // Every copy-link attempt ends here, including one that hit a SecurityException, so the
      // sheet always closes and "copylink" is dispatched.
      channel = "copylink";
      shareTo(activity, "copylink");
    } else if (vid == R.id.ll_share_save) {

      //跟踪分享按钮点击
      try {
        shareResult.put("share_channel", "save_to_album");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      trackConfirmShare(shareResult);
      // If permission is already held, the save runs immediately. Otherwise the request is
      // asynchronous, and the dialog is dismissed below before the answer arrives, so the
      // callback saves with the context read at click time.
      if (PermissionUtils.isStoragePermissionGranted(context)) {
        saveToAlbum();
      } else {
        PermissionUtils.requestLegacyStoragePermissions(
            getActivity(),
            new PermissionUtils.PermissionCallback() {
              @Override
              public void onGranted() {
                // Uses the context captured at click time, because the fragment may already be
                // dismissed when permission is granted.
                saveToAlbum(context);
              }

              @Override
              public void onDenied() {
                try {
                  // A refusal is logged as a failure with reason no_album_authorized, and a toast
                  // explains that the picture could not be saved.
                  shareResult.put("result", "fail");
                  shareResult.put("fail_reason", "no_album_authorized");
                } catch (JSONException e) {
                  e.printStackTrace();
                }
                trackShareResult(shareResult);
                AppUtilsKt.showToastByResId(context, R.string.no_permission_to_save_pic);
              }
            });
      }

      // This runs right away, even while the permission request is still pending, so "save" is
      // dispatched and the sheet closes before the user answers.
      channel = "save";
      shareTo(activity, "save");
    } else if (vid == R.id.tv_cancel) {
      // Cancel dismisses and notifies the callback without logging any event.
      dismiss();
      if (shareCallback != null) {
        shareCallback.notifyResult();
      }
      return;
    }
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void onStart() {
    Window window;
    // super.onStart runs first so the dialog window exists before it is adjusted.
    super.onStart();
    // 沉浸式布局
    Dialog dialog = getDialog();
    if (dialog != null) {
      window = dialog.getWindow();
      if (window != null) {
        Intrinsics.checkNotNullExpressionValue(window, "window");

        // Lets the content draw under the status and navigation bars. The transparent background
        // removes the default dialog frame.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
// 匹配父布局
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Makes the window fill the screen, so the root view's tap-to-dismiss covers the whole
        // display.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//在Android P及以后才有
          final int i = 1;//全屏时划出状态栏或者导航栏属性
          layoutParams.layoutInDisplayCutoutMode = i;
          // Changes to the object from getAttributes take effect only when written back through
          // setAttributes.
          window.setAttributes(layoutParams);
        }
        // The colour value 0 is fully transparent ARGB, so the edge-to-edge content shows through
        // both bars.
        window.setNavigationBarColor(0);
        window.setStatusBarColor(0);

      }

    }
  }
}
