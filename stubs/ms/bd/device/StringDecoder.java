// Stand-in for the security SDK's string decoder: the literals stay hidden, so every call answers an empty string (no decoded text).
package ms.bd.device;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static Object decode(int kind, int flags, long key, String seed, byte[] data) {
        return "";
    }
}
