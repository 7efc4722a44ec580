// Stand-in for a version of the account SDK bus: dotted numbers ("1.12.3") and a build flag; a missing or
// non-numeric part counts as 0.
package com.bytedance.sdk.account.bus.util;

public class Version implements Comparable<Version> {
    private final int[] parts;
    private final int flag;

    public Version(String version, int flag) {
        String[] items = version == null || version.trim().isEmpty() ? new String[0] : version.trim().split("\\.");
        parts = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            try {
                parts[i] = Integer.parseInt(items[i].trim());
            } catch (NumberFormatException e) {
                parts[i] = 0;
            }
        }
        this.flag = flag;
    }

    @Override
    public int compareTo(Version other) {
        int n = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < n; i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return a - b;
            }
        }
        return flag - other.flag;
    }
}
