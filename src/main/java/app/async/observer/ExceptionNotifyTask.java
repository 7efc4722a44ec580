/*
 * Wraps one observer and one exception so that the observer's exception callback can run later, on
 * whatever executor receives this Callable. The call result is always null.
 */
package app.async.observer;

import com.zaltatro.cast.common.async.Observer;

import java.util.concurrent.Callable;

public final class ExceptionNotifyTask implements Callable<Object> {

    public final Observer observer;
    public final Exception exception;

    public ExceptionNotifyTask(Observer observer,
                               Exception exception) {
        this.observer = observer;
        this.exception = exception;
    }

    @Override
    public Object call() {
        observer.exception(exception);
        return null;
    }
}
