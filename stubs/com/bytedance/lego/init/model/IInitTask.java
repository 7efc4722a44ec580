// Stand-in for the init-task SDK's task base: a unit of start work run by InitScheduler.
package com.bytedance.lego.init.model;

public abstract class IInitTask implements Runnable {
    @Override
    public abstract void run();
}
