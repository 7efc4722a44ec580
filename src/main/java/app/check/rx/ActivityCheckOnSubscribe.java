package app.check.rx;

import androidx.fragment.app.FragmentActivity;

import app.media.util.ContextUtils;

import u.a.b0.e.d.a0_2;
import u.a.n_2;
import u.a.o_2;

/**
 * Emits the result of checking whether the held activity is usable, as a single value to the
 * subscriber.
 */
public final class ActivityCheckOnSubscribe implements o_2 {
    /**
     * 页面
     */
    public final FragmentActivity activity;

    /**
     * 构造注入
     */
    public ActivityCheckOnSubscribe(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 计算完成后发送到观察者
     */
    @Override
    public final void a(n_2 observableEmitter) {
        FragmentActivity context = activity;
        // The check runs at subscribe time, not at construction, so it sees the activity's state
        // when the stream starts.
        Boolean result = ContextUtils.checkActivity(context);
        ((a0_2.a) observableEmitter).c(result);
    }
}
