package app.common.constant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Counts a code button down once a second (message 10010): while running the button shows the
 * seconds left in the secondary colour and is disabled; at zero it reads "获取验证码" again in the
 * primary colour and can be tapped.
 */
public class CountdownTimer {
    public static final int MSG_TICK = 10010;

    public final WeakReference<TextView> viewRef;
    public long totalMillis;
    public long remainingMillis;
    public int primaryColorRes;
    public int secondaryColorRes;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TICK) {
                tick();
            }
        }
    };

    public CountdownTimer(TextView view) {
        viewRef = new WeakReference<>(view);
    }

    /** Starts again from the full time. */
    public void restart() {
        handler.removeMessages(MSG_TICK);
        remainingMillis = totalMillis;
        handler.sendEmptyMessage(MSG_TICK);
    }

    public boolean isRunning() {
        return remainingMillis > 0;
    }

    private void tick() {
        TextView view = viewRef.get();
        if (view == null) {
            return;
        }
        if (remainingMillis <= 0) {
            view.setEnabled(true);
            view.setText("获取验证码");
            view.setTextColor(view.getResources().getColor(primaryColorRes, null));
            return;
        }
        view.setEnabled(false);
        view.setText((remainingMillis / 1000) + "s");
        view.setTextColor(view.getResources().getColor(secondaryColorRes, null));
        remainingMillis -= 1000;
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }
}
