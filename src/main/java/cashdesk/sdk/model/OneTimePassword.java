/*
 * Payment verification data, the password type, encrypted token, key serial and key ciphertext,
 * which toJson packs for a request.
 */
package cashdesk.sdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 支付验证信息
 */
public class OneTimePassword implements Serializable, ModelMarker {
    public String pwd_type;  // 密码类型
    public String token_code; //加密后的用户密码
    public String serial_num; //密钥流水号
    public String key; //密钥密文

    /**
     * These fields have no default. org.json's put with a null value removes the key, so any unset
     * field is left out of the result. Returns null on JSONException.
     */
    public JSONObject toJson() {
        JSONObject js = new JSONObject();
        try {
            js.put("pwd_type", pwd_type);
            js.put("token_code", token_code);
            js.put("serial_num", serial_num);
            js.put("key", key);

            return js;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
