/*
 * Stores the video selection activity as a Marker of VideoBean; this class declares nothing but
 * the constructor.
 */
package app.connect.video;

import com.quasavex.assistantphone.base.bean.VideoBean;
import com.quasavex.assistantphone.connect.activity.video.VideoSelectActivity;

import app.core2.Marker;

public class VideoSelectDataCallback implements Marker<VideoBean> {

    public final VideoSelectActivity activity;

    public VideoSelectDataCallback(VideoSelectActivity activity) {
        this.activity = activity;
    }

}
