// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.filterparam;

public class VEEffectFilterParam extends VEBaseFilterParam {
    public String effectPath;
    public int stickerId;
    public int reqId;
    public String stickerTag;
    public boolean needReload;
    public boolean isSyncLoadResource;
    public String[] composerTags;
    public float[] composerValues;
}
