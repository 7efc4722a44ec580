// Stand-in for the video SDK's controller used when no played-along video exists.
package com.ss.android.vesdk;

import com.ss.android.medialib.presenter.ITEVideoController;

public class VEEmptyVideoController implements ITEVideoController {
}
