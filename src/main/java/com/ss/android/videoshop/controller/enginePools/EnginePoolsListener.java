package com.ss.android.videoshop.controller.enginePools;

/**
 * Callback fired before a pooled engine is stopped.
 */
public interface EnginePoolsListener {
    /**
     * Called before a pooled engine is stopped.
     */
    void onEnginePoolsPreStopEngine();
}
