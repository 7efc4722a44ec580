/*
 * Server reply fields for fingerprint enabling: result code, message, encrypted token string and
 * button info, all non-null by default.
 */
package app.fingerprint;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;
import app.counter.bean.ButtonInfo;
public class FingerprintResponse implements ModelMarker, Serializable {

    public String code = "";
    public String msg = "";
    public String token_file_str = "";
    public ButtonInfo button_info = new ButtonInfo();
}
