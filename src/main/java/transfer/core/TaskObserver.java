/*
 * Callbacks through which an upload reports start, finish and progress.
 */
package transfer.core;

public interface TaskObserver {
    void onTaskStarted(TaskInfo info);

    void onTaskFinished(TaskInfo info);

    void onProgress(long unused, long total, long chunkIdx, long partSize);
}
