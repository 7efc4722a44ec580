/*
 * Base fragment for media playback that pauses playback when a call rings and resumes it once the
 * phone is idle again, and that exposes audio focus requests. The call-state listener is
 * registered in onResume, removed in onPause, and reaches the fragment only through a weak
 * reference. isPlaying, pausePlayer, startPlayer and the focus callbacks are empty here, so
 * subclasses supply the player behaviour.
 */
package com.bytedance.mediachooser.video;

import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bytedance.android.gaia.fragment.AbsFragment;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;

import java.lang.ref.WeakReference;

public class BaseMediaFragment extends AbsFragment
  implements AudioFocusChangeListener
{
  private AudioManagerHelper mAudioManagerHelper;
  private MyPhoneStateListener mPhoneListener;
  private TelephonyManager mTelephonyManager;
  /**
   * Set only when a ring paused playback, so the idle state restarts only what this fragment
   * itself paused.
   */
  private boolean mNeedRestart;

  public void abandonAudioFocus()
  {
    // Needs onCreate to have run first, because the helper is created there.
    mAudioManagerHelper.abandonAudioFocus(getContext().getApplicationContext());
  }

  public void gainAudioFocus()
  {
  }

  public void handleCallSteteChanged(int state) {
    switch (state) {
    default:
      return;
    case 0:
      if (mNeedRestart)
      {
        startPlayer();
        mNeedRestart = false;
        return;
      }
      return;
    // Ringing while playing pauses the player. Answering (state 2) and every other state fall to
    // the default and are ignored, so playback stays paused until the phone is idle.
    case 1:
      if (isPlaying()) {
        pausePlayer();
        mNeedRestart = true;
        return;
      }
    }
  }

  public boolean isPlaying()
  {
    return false;
  }

  public void lossAudioFocus()
  {
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    mAudioManagerHelper = new AudioManagerHelper(getContext().getApplicationContext(), this);
    mPhoneListener = new MyPhoneStateListener(this);
    mTelephonyManager = ((TelephonyManager)getActivity().getSystemService("phone"));
  }

  public void onDestroy()
  {
    super.onDestroy();
    // With both fields cleared, later onPause and onResume calls skip listener registration.
    mPhoneListener = null;
    mTelephonyManager = null;
  }

  public void onPause()
  {
    super.onPause();
    if ((mTelephonyManager != null) && (mPhoneListener != null))
      try {
        // Passing zero events unregisters the listener.
        listen(mTelephonyManager, mPhoneListener, 0);
      } catch (Throwable throwable) {
        Logger.e(throwable.toString());
      }
  }

  public void onResume()
  {
    super.onResume();
    // 32 listens for call state changes.
    if ((mTelephonyManager != null) && (mPhoneListener != null))
      try {
        listen(mTelephonyManager, mPhoneListener, 32);
      } catch (Throwable throwable) {
        Logger.e(throwable.toString());
      }
  }

  public void pausePlayer()
  {
  }

  public void requestAudioFocus()
  {
    mAudioManagerHelper.requestAudioFocus(getContext().getApplicationContext());
  }

  public void startPlayer()
  {
  }

  // Routes the call through the Helios API hook, which may intercept it.
  private static void listen(TelephonyManager telephonyManager, PhoneStateListener listener, int events)
  {
	  Result result = new HeliosApiHook().preInvoke(100913, "android/telephony/TelephonyManager", "listen", telephonyManager, new Object[] { listener, Integer.valueOf(events) }, "void", new ExtraInfo(false, "(Landroid/telephony/PhoneStateListener;I)V"));
	    if (result.isIntercept()) {
	      return;
	    }
	    telephonyManager.listen(listener, events);
  }

  /**
   * The weak reference keeps the registered listener from holding the fragment alive; once the
   * fragment is collected, call-state changes are dropped.
   */
  public static class MyPhoneStateListener extends PhoneStateListener {
    private WeakReference<BaseMediaFragment> mediaFragmentRef = null;

    public MyPhoneStateListener(BaseMediaFragment fragment) {
      this.mediaFragmentRef = new WeakReference(fragment);
    }

    public void onCallStateChanged(int state, String phoneNumber) {
      if ((this.mediaFragmentRef == null) || (this.mediaFragmentRef.get() == null))
        return;
      ((BaseMediaFragment)this.mediaFragmentRef.get()).handleCallSteteChanged(state);
    }
  }
}
