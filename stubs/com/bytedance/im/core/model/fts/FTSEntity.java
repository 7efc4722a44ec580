// Stand-in for the IM SDK's full-text search entity the host builds from a message.
package com.bytedance.im.core.model.fts;

public class FTSEntity {
    public String content;
}
