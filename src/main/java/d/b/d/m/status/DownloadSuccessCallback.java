/*
 * Download success callback that ignores its argument and posts a VideoReadyRunnable for the page
 * and file to the page's handler. The UI update therefore runs on that handler's thread.
 */
package d.b.d.m.status;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadSuccessCallback implements Function1 {

    public final PageDetail pageDetail;
    public final File file;

    @Override
    public final Object invoke(Object obj) {
        this.pageDetail.handler.post(new VideoReadyRunnable(this.pageDetail, this.file));
        return Unit.INSTANCE;
    }

    public DownloadSuccessCallback(PageDetail pageDetail, File file) {
        this.pageDetail = pageDetail;
        this.file = file;
    }
}
