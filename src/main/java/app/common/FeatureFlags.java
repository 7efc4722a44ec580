package app.common;

/**
 * Byte framing of the data the phone writes to the headset's Wi-Fi characteristic, the same
 * packets BleScanConnectGattCallback reads back: 20 bytes each, [checksum, total, order, length, 16 payload
 * bytes], order counting from 1 and the last packet (order == total) carrying the rest.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * The packets of the payload one after another, and one closing zero byte: the sender keeps
     * all but the last byte it is handed.
     */
    public static byte[] encodeBytes(byte[] payload) {
        int total = Math.max(1, (payload.length + 15) / 16);
        byte[] out = new byte[total * 20 + 1];
        for (int order = 1; order <= total; order++) {
            int start = (order - 1) * 16;
            int length = Math.min(16, payload.length - start);
            int base = (order - 1) * 20;
            out[base + 1] = (byte) total;
            out[base + 2] = (byte) order;
            out[base + 3] = (byte) length;
            System.arraycopy(payload, start, out, base + 4, length);
            int checksum = 0;
            for (int i = 1; i < 20; i++) {
                checksum += out[base + i];
            }
            out[base] = (byte) checksum;
        }
        return out;
    }
}
