// Stand-in for the init-task SDK's scheduler: runs the registered @InitTask classes of a period, each after the task it depends on, higher priority first; its executor runs background init work (threads made on demand, none kept idle).
package com.bytedance.lego.init;

import android.util.Log;

import com.bytedance.lego.init.annotation.InitTask;
import com.bytedance.lego.init.model.IInitTask;
import com.bytedance.lego.init.model.InitPeriod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class InitScheduler {
    public static final InitScheduler INSTANCE = new InitScheduler();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), runnable -> new Thread(runnable, "init-scheduler"));

    private static final String TAG = "InitScheduler";
    /** Task id -> task class, in registration order. */
    private static final Map<String, Class<? extends IInitTask>> sTasks = new LinkedHashMap<>();
    private static final Set<String> sDone = new HashSet<>();

    private InitScheduler() {
    }

    @SafeVarargs
    public static synchronized void addTasks(Class<? extends IInitTask>... tasks) {
        for (Class<? extends IInitTask> task : tasks) {
            sTasks.put(task.getAnnotation(InitTask.class).id(), task);
        }
    }

    /** Runs every task whose period is this one and that has not run yet; returns the ids in the order run. */
    public static synchronized List<String> execute(InitPeriod period) {
        List<Class<? extends IInitTask>> due = new ArrayList<>();
        for (Class<? extends IInitTask> task : sTasks.values()) {
            InitTask info = task.getAnnotation(InitTask.class);
            if (info.earliestPeriod() == period && !sDone.contains(info.id())) {
                due.add(task);
            }
        }
        due.sort((a, b) -> b.getAnnotation(InitTask.class).getExecutePriority() - a.getAnnotation(InitTask.class).getExecutePriority());
        List<String> ran = new ArrayList<>();
        for (Class<? extends IInitTask> task : due) {
            runWithDependency(task, period, ran);
        }
        return ran;
    }

    private static void runWithDependency(Class<? extends IInitTask> task, InitPeriod period, List<String> ran) {
        InitTask info = task.getAnnotation(InitTask.class);
        if (sDone.contains(info.id())) {
            return;
        }
        Class<? extends IInitTask> dependency = sTasks.get(info.dependon());
        if (dependency != null && !sDone.contains(info.dependon())) {
            InitPeriod dependencyPeriod = dependency.getAnnotation(InitTask.class).earliestPeriod();
            if (dependencyPeriod.ordinal() > period.ordinal()) {
                throw new IllegalStateException(info.id() + " depends on " + info.dependon() + ", which runs later");
            }
            runWithDependency(dependency, period, ran);
        }
        sDone.add(info.id());
        try {
            task.getDeclaredConstructor().newInstance().run();
            ran.add(info.id());
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot create " + task.getName(), e);
        }
    }

    public ThreadPoolExecutor getExecutorServiceOrNull$initscheduler_release() {
        return executor;
    }
}
