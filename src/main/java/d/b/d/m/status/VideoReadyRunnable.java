/*
 * Runs on the page's handler once the download succeeds. It calls d(true) and resets progress as
 * the error path does, then sets the video URL to the file's absolute path and shows the player
 * view.
 */
package d.b.d.m.status;

import android.view.View;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import java.io.File;

public final class VideoReadyRunnable implements Runnable {

    public final PageDetail pageDetail;
    public final File videoFile;

    @Override
    public final void run() {
        PageDetail pageDetail = this.pageDetail;
        File file = this.videoFile;
        pageDetail.progressDialog.d(true);
        pageDetail.progressDialog.setProgress(0);
        pageDetail.setVideoURL(file.getAbsolutePath());
        pageDetail.videoPlayer.setVisibility(View.VISIBLE);
    }

    public VideoReadyRunnable(PageDetail pageDetail, File file) {
        this.pageDetail = pageDetail;
        this.videoFile = file;
    }
}
