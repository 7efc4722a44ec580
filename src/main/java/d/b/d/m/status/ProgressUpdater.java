/*
 * Sets the page's dialog progress to the stored value cast to int, which truncates toward zero, so
 * 42.9 becomes 42. A null value throws on unboxing.
 */
package d.b.d.m.status;

import com.quasavex.assistantphone.connect.widget.PageDetail;

public final class ProgressUpdater implements Runnable {

    public final PageDetail pageDetail;
    public final Float progress;

    @Override
    public final void run() {
        this.pageDetail.progressDialog.setProgress((int) this.progress.floatValue());
    }


    public ProgressUpdater(PageDetail pageDetail, Float f) {
        this.pageDetail = pageDetail;
        this.progress = f;
    }
}
