// Stand-in for the security SDK's call dispatcher: the native side calls a handler with (command, value, text, argument).
package ms.bd.device;

public final class CallDispatcher {
    private CallDispatcher() {
    }

    public abstract static class CallHandler {
        public abstract Object handle(int command, long value, String text, Object argument) throws Throwable;
    }
}
