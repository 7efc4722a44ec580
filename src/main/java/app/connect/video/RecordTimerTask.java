/*
 * Produces the elapsed recording time text. Each run formats the current offset in the background,
 * then adds one second, and on success shows the text in timeText.
 */
package app.connect.video;

import com.blankj.utilcode.util.ThreadUtils;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import app.media.util.DurationFormatter;

public class RecordTimerTask extends ThreadUtils.SimpleTask {

  public final VideoRecordActivity activity;
  public long offset = 0L;

  public RecordTimerTask(VideoRecordActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public Object doInBackground() throws Throwable {
    // The offset is formatted before it is incremented, so one instance shows 0 ms on its first
    // run and 2000 ms on its third.
    String text = DurationFormatter.format(offset);
    offset += 1000L;
    return text;
  }

  @Override
  public void onSuccess(Object text) {
    activity.timeText.setText((String) text);
  }
}
