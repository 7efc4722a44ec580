/*
 * The reply to no-password opening and modifying, with code, message and result texts, plus
 * success constants for comparison.
 */
package cashdesk.sdk.model;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 免密开通等功能回包
 */
public class ResultInfo implements ModelMarker {
    /**
     * Nothing in this class compares against these constants; callers match code and status
     * against them.
     */
    public static final String SUCCESS_CODE = "CD000000";
    public static final String SUCCESS_STATUS = "SUCCESS";

    public String code = "";
    public String msg = "";
    public String nopwd_open_result = "";  // 免密开通结果
    public String nopwd_button_text = "";   // 免密开通成功按钮文案
    public String nopwd_modify_result = ""; //免密修改结果

}
