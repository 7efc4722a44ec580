/*
 * Holds a log tag equal to this class's simple name.
 */
package app.download.task;

public class DownloadLog {
    public static final String TAG = DownloadLog.class.getSimpleName();
}
