/*
 * A guide tip with action, text, a show count and a show style that decides whether the new layout
 * is used.
 */
package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

public class GuideTip implements ModelMarker, Serializable {
    public String action = "";
    public String desc = "";
    public int times = -1; //默认展示次数不限制
    public String show_style = "";

    /**
     * Only the exact strings "next_to_tips" and "top_right" count as the new style. The default ""
     * and null both give false.
     */
    public boolean isNewStyle() {
        return "next_to_tips".equals(show_style) || "top_right".equals(show_style);
    }
}
