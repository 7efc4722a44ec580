package app.connect.video;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The picker's grid: spanCount columns laid out in the given orientation.
 */
public class VideoGridLayoutManager extends GridLayoutManager {

    public VideoGridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }
}
