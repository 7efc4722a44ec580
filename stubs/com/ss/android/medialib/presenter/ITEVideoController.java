// Stand-in for the video SDK's controller of the video a recording plays along with (duet, reaction, background).
package com.ss.android.medialib.presenter;

public interface ITEVideoController {
}
