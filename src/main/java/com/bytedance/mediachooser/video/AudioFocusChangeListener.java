package com.bytedance.mediachooser.video;

/**
 * Callback pair through which AudioManagerHelper reports that audio focus was gained or lost.
 */
public abstract interface AudioFocusChangeListener
{
  public abstract void gainAudioFocus();

  public abstract void lossAudioFocus();
}
