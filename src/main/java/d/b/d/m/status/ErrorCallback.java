package d.b.d.m.status;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import w.r_2;
import w.x.c.l_2;

/**
 * Error callback: the argument must be a Throwable, or the cast throws.
 */
public final class ErrorCallback implements l_2 {

    public final PageDetail pageDetail;

    @Override
    public final Object invoke(Object obj) {
        // Handling is posted rather than run inline.
        this.pageDetail.handler.post(new PlayerErrorRunnable(this.pageDetail, (Throwable) obj));
        return r_2.a;
    }


    public ErrorCallback(PageDetail pageDetail) {
        this.pageDetail = pageDetail;
    }
}
