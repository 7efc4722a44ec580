/*
 * Observable source that, on each subscription, runs ContextUtils.checkActivity on the stored
 * FragmentActivity and emits the Boolean it returns.
 */
package app.check.rx;

import androidx.fragment.app.FragmentActivity;

import app.media.util.ContextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ActivityCheckOnSubscribe implements ObservableOnSubscribe<Boolean> {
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
    public final void subscribe(ObservableEmitter<Boolean> observableEmitter) {
        FragmentActivity context = activity;
        Boolean result = ContextUtils.checkActivity(context);
        // Exactly one value is emitted per subscription, and onComplete is not called afterwards.
        observableEmitter.onNext(result);
    }
}
