/*
 * Error callback that casts its argument to Throwable and posts a PlayerErrorRunnable to the
 * page's handler. Any argument that is not a Throwable throws ClassCastException.
 */
package d.b.d.m.status;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorCallback implements Function1 {

    public final PageDetail pageDetail;

    @Override
    public final Object invoke(Object obj) {
        this.pageDetail.handler.post(new PlayerErrorRunnable(this.pageDetail, (Throwable) obj));
        return Unit.INSTANCE;
    }


    public ErrorCallback(PageDetail pageDetail) {
        this.pageDetail = pageDetail;
    }
}
