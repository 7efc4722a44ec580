/*
 * Defers handing a single value to an observer's call method until an executor runs this Callable.
 * The result is always null and carries no data.
 */
package app.async.observer;

import com.zaltatro.cast.common.async.Observer;

import java.util.concurrent.Callable;

public final class ObserverCallTask implements Callable<Object> {

    public final Observer observer;
    public final Object value;

    public ObserverCallTask(Observer observer,
                            Object value) {
        this.observer = observer;
        this.value = value;
    }

    @Override
    public Object call() {
        observer.call(value);
        return null;
    }
}
