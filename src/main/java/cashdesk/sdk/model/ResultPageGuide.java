/*
 * Texts for the result-page guide popup: title, description, button text and highlighted text.
 */
package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 结果页引导信息
 */
public class ResultPageGuide implements ModelMarker, Serializable {
    public String page_title = ""; // 弹窗标题
    public String page_desc = "";  // 弹窗描述
    public String button_desc = "";  // 按钮文案
    public String high_light_desc = ""; // 高亮描述文案
}
