/*
 * Declares a collector that callers control only through start and stop.
 */
package com.bytedance.apm6.memory;

public interface IMapsCollectService {

    void start();

    void stop();

}
