// Stand-in for the maker's crash SDK crash kinds, each with the name used in crash reports.
package com.bytedance.crash;

public enum CrashType {
    JAVA("java"),
    NATIVE("native"),
    ANR("anr"),
    LAUNCH("launch"),
    DART("dart"),
    GAME("game"),
    ALL("all");

    private final String name;

    CrashType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
