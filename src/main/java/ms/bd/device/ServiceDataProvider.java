/*
 * Answers a dispatcher call with whatever getData returns from the shared CounterManager.
 */
package ms.bd.device;

public final class ServiceDataProvider extends CallDispatcher.CallHandler {

    @Override
    public Object handle(int code, long number, String text, Object data) throws Throwable {
        return CounterManager.getInstance(AppContextHolder.INSTANCE.context).getData();
    }
}
