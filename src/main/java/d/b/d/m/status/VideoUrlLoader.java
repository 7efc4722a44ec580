/*
 * Starts a download of url into the cache file's path and logs the URL under the page tag. It
 * hands DebugConfig.download three callbacks for success, error and progress, each of which posts
 * its work back to the page's handler. requireNonNull throws before logging when the page is null.
 */
package d.b.d.m.status;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.widget.PageDetail;

import app.download.task.DebugConfig;

import java.io.File;
import java.util.Objects;

public final class VideoUrlLoader implements Runnable {
    public final PageDetail pageDetail;
    public final String url;
    public final File cacheFile;

    @Override
    public final void run() {
        PageDetail pageDetail = this.pageDetail;
        String str = this.url;
        File file = this.cacheFile;
        Objects.requireNonNull(pageDetail);
        Logger.d(PageDetail.TAG, "setUrl: " + str);
        DebugConfig.download(str, file.getAbsolutePath(), new DownloadSuccessCallback(pageDetail, file), new ErrorCallback(pageDetail), new PlaybackProgressCallback(pageDetail));
    }


    public VideoUrlLoader(PageDetail pageDetail, String str, File file) {
        this.pageDetail = pageDetail;
        this.url = str;
        this.cacheFile = file;
    }
}
