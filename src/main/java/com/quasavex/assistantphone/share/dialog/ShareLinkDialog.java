/*
 * Shows a share sheet for a link and routes each tapped target to its share path. findViewsById
 * binds the buttons, and each click goes to onClick. That click logs a confirm_share event from
 * trackData and checks that the target app is installed. It then sets channel and calls shareTo,
 * which dismisses the sheet and passes the link, title, content and image to ShareDispatcher along
 * with shareListener. shareListener forwards SDK events to shareCallback and logs share_result on
 * success and cancel. The caller must set context, activity, shareLink and trackData first,
 * because clicks and callbacks read them directly.
 */
package com.quasavex.assistantphone.share.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistat.tracker.TrackData;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.share.PicoShareListener;
import app.share.listener.ShareLinkCloseClickListener;
import app.share.dispatch.ShareDispatcher;
import app.share.util.ShareUtils;

public class ShareLinkDialog extends BaseDialog implements View.OnClickListener {

  /**
   * Used for dispatch and for the copy-link clipboard lookup. shareTo skips dispatch while it is
   * null, but the copy-link branch reads it without a check, so it must be set before that button
   * is used.
   */
  public FragmentActivity activity;
  public LinearLayout wxButton;
  public LinearLayout circleButton;
  public LinearLayout sinaButton;
  public LinearLayout qqButton;
  public LinearLayout qzoneButton;
  public LinearLayout copyLinkButton;
  public ImageView closeButton;
  /**
   * While this is null, onClick returns at once, so every button, cancel included, does nothing.
   */
  public Context context;
  public String shareTitle;
  public String shareContent;
  public String shareImage;
  /**
   * An empty link makes every click show the failure toast and return before any tracking or
   * dismissal.
   */
  public String shareLink;
  public RelativeLayout outsideView;
  public TextView cancelButton;
  /**
   * One shared bundle whose extras build up across clicks and SDK callbacks: share_platform is
   * overwritten per click, and result and fail_reason are set by outcomes. It must be non-null
   * before any click or callback.
   */
  public TrackData trackData;
  public PicoShareListener shareCallback;
  /**
   * Holds the name of the last chosen channel. It is written just before each shareTo call with
   * the same string.
   */
  public String channel = "";

  /**
   * The lookup may return null, so every track call below is guarded, and events are dropped
   * silently without a tracker.
   */
  public ITracker tracker = ServiceManager.getService(ITracker.class);


  @Override
  public int specifyLayout(Bundle savedInstanceState) {
    return R.layout.layout_new_forum_share_dialog;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void findViewsById() {
    // A tap on the area outside the panel is handled in onClick the same way as the cancel text.
    outsideView = findViewById(R.id.rl_outsider);

    outsideView.setOnClickListener(this);
    sinaButton = findViewById(R.id.ll_share_sina);
    sinaButton.setOnClickListener(this);
    qqButton = findViewById(R.id.ll_share_qq);
    qqButton.setOnClickListener(this);
    wxButton = findViewById(R.id.ll_share_wx);
    wxButton.setOnClickListener(this);
    circleButton = findViewById(R.id.ll_share_circle);
    circleButton.setOnClickListener(this);
    cancelButton = findViewById(R.id.tv_cancel);
    cancelButton.setOnClickListener(this);

    qzoneButton = findViewById(R.id.ll_share_qzone);
    qzoneButton.setOnClickListener(this);

    copyLinkButton = findViewById(R.id.ll_share_copy_link);
    copyLinkButton.setOnClickListener(this);
    closeButton = findViewById(R.id.share_title_bar_close);
    // The close icon uses its own listener, so its taps never reach onClick.
    closeButton.setOnClickListener(new ShareLinkCloseClickListener(this));
  }

  /**
   * Handed to ShareDispatcher on each dispatch. Each event is forwarded to shareCallback when one
   * is set.
   */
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
      // Clears a reason left by an earlier failure in the same bundle. For example, a no_channel
      // failure followed by a successful share would otherwise log result=success alongside
      // fail_reason=no_channel.
      trackData.extras.remove("fail_reason");
      trackData.extras.putString("result", "success");
      Bundle trackDataBundle = trackData.toBundle();
      if (tracker != null) {
        tracker.track("share_result", trackDataBundle);
      }
    }

    // Errors are only forwarded; no share_result event is logged for them.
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
      // Any earlier fail_reason is kept in the extras here, because only onResult removes it.
      trackData.extras.putString("result", "cancel");
      Bundle trackDataBundle = trackData.toBundle();
      if (tracker != null) {
        tracker.track("share_result", trackDataBundle);
      }
    }
  };

  /**
   * Dismisses first, then dispatches only with a non-empty channel and a live activity. The
   * callback's onShareError(channel) runs only when no dispatch was made.
   */
  public final void shareTo(String channel) {
    // Dismissing first means the sheet closes even when dispatch is skipped for an empty channel
    // or a null activity.
    dismiss();
    if (!TextUtils.isEmpty(channel) && !(activity == null)) {
      ShareDispatcher.dispatch(activity, channel, shareLink, shareTitle, shareContent, shareImage,
          shareListener);
    } else if (shareCallback != null && shareCallback.callback != null) {
      shareCallback.callback.onShareError(channel);
    }
  }

  @Override
  public void onClick(View view) {
    if (context == null) {
      return;
    }
    if (TextUtils.isEmpty(shareLink)) {
      GlobalUIManager.showToast(context.getResources().getText(R.string.shared_failed), null,
          null);
      return;
    }
    // Each branch follows the same order: tag the platform, log confirm_share, check the install,
    // then either log a no_channel result and return, or share.
    int vid = view.getId();
    if (vid == R.id.ll_share_sina) {
      trackData.extras.putString("share_platform", "sina");
      Bundle trackDataBundle = trackData.toBundle();
      if (tracker != null) {
        tracker.track("confirm_share", trackDataBundle);
      }
      // Only this branch dismisses before the install check, so the sheet closes here even when
      // the app is missing. In the other branches the sheet stays open in that case.
      dismiss();
      if (!ShareUtils.isAppInstalled(context, "com.sina.weibo")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_wb), null,
            null);
        // The return after logging skips shareTo, so a missing app never reaches the dispatcher or
        // the error callback.
        trackData.setResultFail();
        trackData.extras.putString("fail_reason", "no_channel");
        Bundle shareResultBundle = trackData.toBundle();
        if (tracker != null) {
          tracker.track("share_result", shareResultBundle);
        }
        return;
      } else {
        channel = "weibo";
        shareTo("weibo");
      }
    } else if (vid == R.id.ll_share_qq) {
      trackData.extras.putString("share_platform", "qq");
      Bundle trackDataBundle = trackData.toBundle();
      if (tracker != null) {
        tracker.track("confirm_share", trackDataBundle);
      }
      if (!ShareUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_qq), null,
            null);
        trackData.setResultFail();
        trackData.extras.putString("fail_reason", "no_channel");
        Bundle shareResultBundle = trackData.toBundle();
        if (tracker != null) {
          tracker.track("share_result", shareResultBundle);
        }
        return;
      } else {
        channel = "qq";
        shareTo("qq");
      }
    } else if (vid == R.id.ll_share_wx) {
      trackData.extras.putString("share_platform", "wechat");
      Bundle trackDataBundle = trackData.toBundle();
      if (tracker != null) {
        tracker.track("confirm_share", trackDataBundle);
      }
      if (!ShareUtils.isAppInstalled(context, "com.tencent.mm")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_wx), null,
            null);
        trackData.setResultFail();
        trackData.extras.putString("fail_reason", "no_channel");
        Bundle shareResultBundle = trackData.toBundle();
        if (tracker != null) {
          tracker.track("share_result", shareResultBundle);
        }
        return;
      } else {
        channel = "wechat";
        shareTo("wechat");
      }
    } else if (vid == R.id.ll_share_circle) {
      // Moments shares the chat branch's package check but dispatches the "timeline" channel.
      trackData.extras.putString("share_platform", "wx_moments");
      Bundle trackDataBundle = trackData.toBundle();
      if (tracker != null) {
        tracker.track("confirm_share", trackDataBundle);
      }
      if (!ShareUtils.isAppInstalled(context, "com.tencent.mm")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_wx), null,
            null);
        trackData.setResultFail();
        trackData.extras.putString("fail_reason", "no_channel");
        Bundle shareResultBundle = trackData.toBundle();
        if (tracker != null) {
          tracker.track("share_result", shareResultBundle);
        }
        return;
      } else {
        channel = "timeline";
        shareTo("timeline");
      }
    } else if (vid == R.id.ll_share_qzone) {
      trackData.extras.putString("share_platform", "qzone");
      Bundle trackDataBundle = trackData.toBundle();
      if (tracker != null) {
        tracker.track("confirm_share", trackDataBundle);
      }
      // QZone is gated on the same installed package as the QQ branch.
      if (!ShareUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
        GlobalUIManager.showToast(getString(R.string.share_not_install_qq), null,
            null);
        trackData.setResultFail();
        trackData.extras.putString("fail_reason", "no_channel");
        Bundle shareResultBundle = trackData.toBundle();
        if (tracker != null) {
          tracker.track("share_result", shareResultBundle);
        }
        return;
      } else {
        channel = "qzone";
        shareTo("qzone");
      }
    } else if (vid == R.id.ll_share_copy_link) {
      trackData.extras.putString("share_platform", "link");
      Bundle trackDataBundle = trackData.toBundle();
      if (tracker != null) {
        tracker.track("confirm_share", trackDataBundle);
      }
      // A SecurityException from the clipboard only swaps the toast. Execution still falls through
      // to shareTo below.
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
        // Success is logged whether or not the hook blocked the write, because this step sits
        // after the if and inside the try.
        trackData.extras.remove("fail_reason");
        trackData.extras.putString("result", "success");
        Bundle shareResultBundle = trackData.toBundle();
        if (tracker != null) {
          tracker.track("share_result", shareResultBundle);
        }
      } catch (SecurityException e) {
        GlobalUIManager.showToast(getString(R.string.share_link_copy_failed), null,
            null);
      }
      // Copy-link always ends in shareTo, which dismisses the dialog and dispatches the
      // "copylink" channel.
      channel = "copylink";
      shareTo("copylink");
    } else if (vid == R.id.tv_cancel || vid == R.id.rl_outsider) {
      dismiss();
      if (shareCallback != null) {
        shareCallback.notifyResult();
      }
      return;
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }
}
