package app.ocr;

import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack;

import org.json.JSONObject;

/**
 * The scan the OCR pages are doing now: who asked (callback, ids, host), its rule, risk fields and
 * the image size limit. Set when a scan starts; the pages read it and answer through callback.
 */
public final class OCRDevice {
    private static final OCRDevice INSTANCE = new OCRDevice();

    public ICJPayServiceRetCallBack callback;
    public String merchantId = "";
    public String appId = "";
    /** The bank card rule as JSON text (card number length bounds). */
    public String configJson = "{}";
    public String trackBaseParam = "";
    /** Risk fields (JSON text) sent with every upload. */
    public String riskInfo = "";
    /** Largest image to upload, in KB; 0 keeps the page's own limit. */
    public int compressLimit = 0;
    public JSONObject hostInfo;

    private OCRDevice() {
    }

    public static OCRDevice getInstance() {
        return INSTANCE;
    }

    public ICJPayServiceRetCallBack getCallBack() {
        return callback;
    }
}
