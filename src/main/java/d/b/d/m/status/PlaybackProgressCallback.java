package d.b.d.m.status;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import w.r_2;
import w.x.c.q_2;

/**
 * Progress callback: only the third argument is used, and it must be a Float.
 */
public final class PlaybackProgressCallback implements q_2 {
    public final PageDetail pageDetail;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Posted so the dialog is updated on the handler's thread.
        this.pageDetail.handler.post(new ProgressUpdater(this.pageDetail, (Float) obj3));
        return r_2.a;
    }


    public PlaybackProgressCallback(PageDetail pageDetail) {
        this.pageDetail = pageDetail;
    }
}
