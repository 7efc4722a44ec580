// Stand-in for the NetEase NIM SDK (not served): the observers of one push kind, added or removed by the observe*(observer, register) calls.
package com.netease.nimlib.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverList<T> {
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void observe(Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public void post(T item) {
        for (Observer<T> observer : observers) {
            observer.onEvent(item);
        }
    }
}
