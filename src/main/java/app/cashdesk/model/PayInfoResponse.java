package app.cashdesk.model;

import android.text.TextUtils;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 收银台接口返回的数据
 */
public class PayInfoResponse  implements ModelMarker{
    /**
     * ErrorInfo error : 错误信息
     * String code : 状态码
     * String typecnt : 返回支付方式列表的数量
     * String process : 下一业务步骤
     * PayData data : 返回数据
     */
    public String code = "";
    /**
     * Error block defaults to an empty object, so msg can be read even on success.
     */
    public ErrorInfo  error = new ErrorInfo();
    public String typecnt = "";
    public String process = "";
    public PayData data = new PayData();

    /**
     * Only the exact code "CA0000" counts as success; an empty or other code is a failure.
     */
    public boolean isResponseOk() {
        return !TextUtils.isEmpty(code) && "CA0000".equals(code);
    }
}
