/*
 * Progress callback that ignores its first two arguments, casts the third to Float and posts a
 * ProgressUpdater with that value to the page's handler.
 */
package d.b.d.m.status;

import com.quasavex.assistantphone.connect.widget.PageDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PlaybackProgressCallback implements Function3 {
    public final PageDetail pageDetail;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        this.pageDetail.handler.post(new ProgressUpdater(this.pageDetail, (Float) obj3));
        return Unit.INSTANCE;
    }


    public PlaybackProgressCallback(PageDetail pageDetail) {
        this.pageDetail = pageDetail;
    }
}
