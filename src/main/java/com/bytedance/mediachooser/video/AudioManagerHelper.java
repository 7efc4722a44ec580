/*
 * Requests and abandons audio focus for one listener and maps the platform's focus-change codes
 * onto AudioFocusChangeListener calls. The AudioManager is dropped after abandoning and fetched
 * again from the given context on the next request. The platform listener object stays the same,
 * so the abandon call matches the earlier request.
 */
package com.bytedance.mediachooser.video;

import android.content.Context;
import android.media.AudioManager;

public class AudioManagerHelper
{
  private AudioManager mAudioManager;
  public AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

  public AudioManagerHelper(Context context, final AudioFocusChangeListener listener)
  {
    mAudioManager = ((AudioManager)context.getApplicationContext().getSystemService("audio"));
    mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener()
    {
      public void onAudioFocusChange(int focusChange)
      {
        switch (focusChange)
        {
        default:
          return;
        // The negative codes are the loss variants, permanent or transient, and each one reports a
        // loss.
        case -1:
        case -2:
        case -3:
          if (listener == null)
            return;
          listener.lossAudioFocus();
          return;
        // The positive codes are the gain variants and break out of the switch to the gain call
        // below; any other code is ignored.
        case 1:
        case 2:
        case 3:
        }
        if (listener == null)
          return;
        listener.gainAudioFocus();
      }
    };
  }
  public void abandonAudioFocus(Context context) {
    if (mAudioManager == null)
      mAudioManager = ((AudioManager)context.getApplicationContext().getSystemService("audio"));
    if ((mAudioManager != null) && (mAudioFocusChangeListener != null)) {
      mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
    }
    mAudioManager = null;
  }

  public void requestAudioFocus(Context context) {
    if (mAudioManager == null)
      mAudioManager = ((AudioManager)context.getApplicationContext().getSystemService("audio"));
    // Music stream, transient focus gain.
    if ((mAudioManager != null) && (mAudioFocusChangeListener != null))
      mAudioManager.requestAudioFocus(mAudioFocusChangeListener, 3, 2);
  }
}
