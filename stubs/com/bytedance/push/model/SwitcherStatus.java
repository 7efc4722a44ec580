// Stand-in for the push SDK (the push server is not rebuilt here): the push switches, one per message tag.
package com.bytedance.push.model;

import java.util.ArrayList;
import java.util.List;

public class SwitcherStatus {
    private List<ChildSwitcher> switchers = new ArrayList<>();

    public List<ChildSwitcher> getSwitchers() {
        return switchers;
    }

    public void setSwitchers(List<ChildSwitcher> switchers) {
        this.switchers = switchers;
    }

    public static class ChildSwitcher {
        public final String tag;
        public final boolean isOpen;
        public final String extra;

        public ChildSwitcher(String tag, boolean isOpen, String extra) {
            this.tag = tag;
            this.isOpen = isOpen;
            this.extra = extra;
        }

        public String getTag() {
            return tag;
        }

        public boolean isOpen() {
            return isOpen;
        }
    }
}
