package app.common.constant;

import android.view.View;

import app.widget.input.EditViewClickListener;

/** A tap on the code button: ignored while the countdown runs, else asks for a code and counts down again. */
public class CountdownClickListener implements View.OnClickListener {
    private final CountdownTimer timer;
    private final EditViewClickListener callback;

    public CountdownClickListener(CountdownTimer timer, EditViewClickListener callback) {
        this.timer = timer;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (timer.isRunning()) {
            return;
        }
        callback.onClick(v);
        timer.restart();
    }
}
