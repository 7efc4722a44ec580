package d.b.d.m.status;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import java.io.File;

import w.r_2;
import w.x.c.l_2;

/**
 * Success callback: its argument is ignored, and the file given at construction is what gets
 * played.
 */
public final class DownloadSuccessCallback implements l_2 {

    public final PageDetail pageDetail;
    public final File file;

    @Override
    public final Object invoke(Object obj) {
        // The view work is posted onto the handler's thread.
        this.pageDetail.handler.post(new VideoReadyRunnable(this.pageDetail, this.file));
        return r_2.a;
    }

    public DownloadSuccessCallback(PageDetail pageDetail, File file) {
        this.pageDetail = pageDetail;
        this.file = file;
    }
}
