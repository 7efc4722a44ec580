/*
 * Describes one transfer task for observers: its id, kind, start and end times, and a log that
 * appendLog and getLog guard with the instance lock.
 */
package transfer.core;

public class TaskInfo {
    public final long id;

    public final int kind;
    public final long startTime;
    public final long endTime;
    public String log = "";

    public TaskInfo(long nonce, long type, long retries, int kind, String path,
                    String url, String extras, long start, long end, String headers) {
        this.id = nonce;
        this.kind = kind;
        this.log = (extras == null ? "" : extras);
        this.startTime = start;
        this.endTime = end;
    }

    public void appendLog(String str) {
        synchronized (this) {
            // Each entry is prefixed with a comma, so an empty log followed by appendLog("a")
            // reads ",a".
            this.log = this.log + "," + str;
        }
    }

    public String getLog() {
        String str;
        synchronized (this) {
            str = this.log;
        }
        return str;
    }
}
