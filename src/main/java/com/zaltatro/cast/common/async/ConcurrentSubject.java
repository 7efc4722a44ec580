package com.zaltatro.cast.common.async;

import app.async.observer.ExceptionNotifyTask;
import app.async.observer.ObserverCallTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A subject whose observers are called on a worker thread, each value in order. A subject made by
 * setTimeout shares the observers' fate with its parent: dispose on either cancels the deadline.
 */
public class ConcurrentSubject<T> implements Subject<T> {
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();
    private final ExecutorService worker;
    private final ScheduledExecutorService timer;
    private final ConcurrentSubject<T> parent;
    private volatile ScheduledFuture<?> deadline;
    private volatile ConcurrentSubject<T> timed;

    public ConcurrentSubject() {
        this(null);
    }

    private ConcurrentSubject(ConcurrentSubject<T> parent) {
        this.parent = parent;
        this.worker = parent == null ? Executors.newSingleThreadExecutor() : parent.worker;
        this.timer = parent == null ? Executors.newSingleThreadScheduledExecutor() : parent.timer;
    }

    @Override
    public void addObserver(Observer<T> observer) {
        observers.add(observer);
    }

    @Override
    public void notifyObserver(T value) {
        ConcurrentSubject<T> child = timed;
        if (child != null) {
            child.cancelDeadline();
            child.notifyObserver(value);
        }
        for (Observer<T> observer : observers) {
            worker.submit(new ObserverCallTask(observer, value));
        }
    }

    private void fail(Exception e) {
        for (Observer<T> observer : observers) {
            worker.submit(new ExceptionNotifyTask(observer, e));
        }
    }

    @Override
    public void clearObservers() {
        observers.clear();
        ConcurrentSubject<T> child = timed;
        if (child != null) {
            child.cancelDeadline();
            child.observers.clear();
        }
    }

    @Override
    public Subject<T> setTimeout(long timeout, TimeUnit unit) {
        ConcurrentSubject<T> child = new ConcurrentSubject<>(this);
        ConcurrentSubject<T> old = timed;
        if (old != null) {
            old.cancelDeadline();
        }
        timed = child;
        child.deadline = timer.schedule(() -> {
            if (timed == child) {
                timed = null;
            }
            child.fail(new TimeoutException("no value in " + timeout + " " + unit));
        }, timeout, unit);
        return child;
    }

    private void cancelDeadline() {
        ScheduledFuture<?> future = deadline;
        deadline = null;
        if (future != null) {
            future.cancel(false);
        }
    }

    @Override
    public void dispose() {
        if (parent != null) {
            parent.dispose();
            return;
        }
        ConcurrentSubject<T> child = timed;
        timed = null;
        if (child != null) {
            child.cancelDeadline();
            child.observers.clear();
        }
    }

    @Override
    public void destroy() {
        dispose();
        observers.clear();
        if (parent == null) {
            worker.shutdown();
            timer.shutdown();
        }
    }
}
