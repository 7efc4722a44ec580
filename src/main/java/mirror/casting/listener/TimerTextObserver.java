/*
 * Displays the elapsed cast seconds in the mirroring screen's timer text, converting each new
 * count into hours, minutes and seconds.
 */
package mirror.casting.listener;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment;

import java.util.concurrent.TimeUnit;

public final class TimerTextObserver implements Observer {
    public final TelnoToFragment fragment;

    public TimerTextObserver(TelnoToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        TelnoToFragment fragment = this.fragment;
        Integer seconds = (Integer) it;
        TextView timerView = fragment.mBinding.tvTimer;
        // Unboxing throws NullPointerException if a null count is posted.
        int totalSeconds = seconds;
        TimeUnit unit = TimeUnit.SECONDS;
        long value = totalSeconds;
        long hours = unit.toHours(value);
        // Minutes and seconds wrap at 60 but hours don't, so 3725 seconds shows as 01:02:05 and
        // 360000 seconds shows as 100:00:00.
        long minutes = unit.toMinutes(value) % 60;
        int secs = totalSeconds % 60;
        // Shown as hh:mm:ss
        String text = String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Integer.valueOf(secs));
        timerView.setText(text);
    }
}
