/*
 * Callbacks through which a player reports that playback finished or that it started or stopped
 * playing.
 */
package com.bytedance.mediachooser.video;

public abstract interface OnPlayStateListener
{
  public abstract void onCompletion();

  public abstract void onStateChanged(boolean playing);
}
