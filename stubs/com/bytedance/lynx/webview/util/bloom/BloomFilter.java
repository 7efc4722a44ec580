// Stand-in for the web core SDK's bloom filter: a bit array of m bits probed by k hashes (bytes: k, then the bits).
package com.bytedance.lynx.webview.util.bloom;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class BloomFilter {
    private final int hashes;
    private final byte[] bits;

    private BloomFilter(int hashes, byte[] bits) {
        this.hashes = hashes;
        this.bits = bits;
    }

    public static BloomFilter load(byte[] data) {
        if (data == null || data.length < 2) throw new IllegalArgumentException("bloom filter data too short");
        return new BloomFilter(data[0] & 0xff, Arrays.copyOfRange(data, 1, data.length));
    }

    public boolean contains(String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int h1 = Arrays.hashCode(k);
        int h2 = (h1 >>> 16) | 1;
        long m = (long) bits.length * 8;
        for (int i = 0; i < hashes; i++) {
            long bit = Math.floorMod(h1 + (long) i * h2, m);
            if ((bits[(int) (bit / 8)] & (1 << (bit % 8))) == 0) return false;
        }
        return true;
    }
}
