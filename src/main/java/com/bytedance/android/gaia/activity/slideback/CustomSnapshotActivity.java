package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

/**
 * An activity implements this to supply the view used as its snapshot.
 */
public interface CustomSnapshotActivity {
  /**
   * Get the snapshot of activity view
   * @return the view of snapshot
   */
  View getSnapshotView();
}
