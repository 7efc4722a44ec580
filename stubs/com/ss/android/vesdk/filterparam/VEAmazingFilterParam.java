// Stand-in for the video-editing SDK's effect-package filter: the package folder and its parameter string.
package com.ss.android.vesdk.filterparam;

public class VEAmazingFilterParam extends VEBaseFilterParam {
    public String path;
    public String param;
}
