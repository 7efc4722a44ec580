package app.media.util;

import android.database.Cursor;
import android.provider.MediaStore;

import com.quasavex.assistantphone.base.bean.VideoBean;
import com.quasavex.assistantphone.connect.activity.video.VideoSelectActivity;

import app.core2.Marker;
import app.util.common.helper.AsyncTaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the videos MediaStore knows, newest first, and fills the picker's list on the main thread.
 */
public class MediaLoadTask extends AsyncTaskRunner.AsyncTaskBase<List<VideoBean>> {

    public final VideoSelectActivity activity;
    public final Marker<VideoBean> callback;

    public MediaLoadTask(VideoSelectActivity activity, Marker<VideoBean> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public List<VideoBean> doInBackground() {
        List<VideoBean> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new VideoBean(cursor.getString(0), cursor.getLong(1)));
            }
        }
        return videos;
    }

    @Override
    public void onSuccess(List<VideoBean> result) {
        activity.videos.addAll(result);
        activity.videoAdapter.notifyDataSetChanged();
    }
}
