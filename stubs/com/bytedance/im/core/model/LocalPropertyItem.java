// Stand-in for the IM SDK's message property item (a key, a value and who set it).
package com.bytedance.im.core.model;

public class LocalPropertyItem {
    public String key;
    public String value;
    public long uid;
}
