/*
 * Declares the control surface for a video editor built on the VE SDK. It covers editor creation
 * on a SurfaceView, a master and an overlay track with their own transforms and volumes, playback
 * and seeking, asset installation, export through a compile listener, and a VeParams snapshot of
 * paths, volumes and transforms.
 */
package com.quasavex.assistantphone.connect.ve;

import android.content.Context;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.ss.android.vesdk.VEListener;

public interface Ve {

  void init(@NonNull Context context, @NonNull String licensePath);

  boolean createEditor(@NonNull SurfaceView surfaceView, int displayMode);

  void destroyEditor();

  void addVideoTrack(@NonNull String videoPath, @NonNull String overlayPath,
      @NonNull String amazePath);

  void updateMasterTransform(float transX, float transY, float scale);

  void updateOverlayTransform(float transX, float transY, float scale);

  boolean setMasterVolume(float volume);

  boolean setOverlayVolume(float volume);

  void prepare();

  void play();

  int getCurPosition();

  int getDuration();

  void pause();

  void stop();

  void release();

  /**
   * The snapshot type is Parcelable, so it can travel in an Intent or a saved-state Bundle.
   */
  VeParams saveVeParams();

  void restoreEditor(SurfaceView surfaceView, int displayMode);

  void installAssets(AssetsReplicator.Callback callback);

  boolean compileVideo(String videoSavePath, VEListener.VEEditorCompileListener listener);

  void seek(int progress);

  void translateMaster(float offsetX, float offsetY);

  void translateOverlay(float offsetX, float offsetY);

  void scaleMaster(float scaleFactor);

  void scaleOverlay(float scaleFactor);

  void setDisplayMode(int mode);

}
