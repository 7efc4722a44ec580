/*
 * Sets up the video picker once the permission request succeeds. It builds a three-column grid, a
 * fresh empty list shared by the activity and its adapter, and an item click listener, then starts
 * an asynchronous media load whose results go to VideoSelectDataCallback. A denial leaves the
 * screen through onBackPressed.
 */
package app.connect.video;

import com.quasavex.assistantphone.connect.activity.video.VideoSelectActivity;
import com.quasavex.assistantphone.connect.adapter.VideoAdapter;

import app.media.util.MediaLoadTask;
import app.media.util.PermissionUtils;

import app.util.common.helper.AsyncTaskRunner;

import java.util.ArrayList;

public class VideoSelectPermissionListener implements PermissionUtils.PermissionCallback {

    public final VideoSelectActivity activity;

    public VideoSelectPermissionListener(VideoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.videoList.setLayoutManager(
                new VideoGridLayoutManager(activity, 3, 1));
        // The activity field and the adapter are handed the same list instance before loading
        // starts.
        activity.videos = new ArrayList<>();
        activity.videoAdapter = new VideoAdapter(activity.videos);
        activity.videoAdapter.setOnItemClickListener(new VideoSelectItemClickListener(activity));
        activity.videoList.setAdapter(activity.videoAdapter);
        VideoSelectDataCallback dataCallback = new VideoSelectDataCallback(activity);
        // The adapter is attached before the load begins, so the grid exists and is empty while
        // the task runs.
        AsyncTaskRunner.execute(new MediaLoadTask(activity, dataCallback));
    }

    @Override
    public void onDenied() {
        activity.onBackPressed();
    }
}
