/*
 * Run passes the stored node paths and count to removeComposerNodes on the recorder's mEffect.
 */
package app.effect.task;

import com.ss.android.vesdk.TERecorder;

public final class RemoveComposerNodesTask implements Runnable {
    public final TERecorder recorder;
    public final String[] nodePaths;
    public final int nodeCount;

    public RemoveComposerNodesTask(TERecorder recorder, String[] nodePaths, int nodeCount) {
        this.recorder = recorder;
        // Stores the array itself, not a copy, so edits made to it before run executes reach the
        // call.
        this.nodePaths = nodePaths;
        this.nodeCount = nodeCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.recorder.mEffect.removeComposerNodes(this.nodePaths, this.nodeCount);
    }
}
