// Stand-in for the crash SDK's crash kinds: the types the tree registers callbacks for and reports, each with its report name.
package com.bytedance.crash;

public enum CrashType {
    ALL("all"),
    JAVA("java"),
    LAUNCH("launch"),
    NATIVE("native"),
    ANR("anr"),
    DART("dart"),
    GAME("game");

    private final String name;

    CrashType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
