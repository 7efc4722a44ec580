// Stand-in for the security SDK's second call-handler base: dispatch(what, credits, value, text, argument) hands on to invoke.
package ms.bd.device;

public final class FriendDataController {
    private FriendDataController() {
    }

    public abstract static class CallHandler {
        public Object dispatch(int what, int credits, long value, String text, Object argument) throws Throwable {
            return invoke(what, value, text, argument);
        }

        public Object invoke(int what, long value, String text, Object argument) throws Throwable {
            return null;
        }
    }
}
