/*
 * Parameters for the union pass step: a flag, a URL, and extra data carrying the redirect URL.
 */
package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * pass参数
 */
public class PassParams implements Serializable, ModelMarker {

    public boolean is_need_union_pass = false;
    public String url = "";
    /**
     * Starts as an empty PassExt, so readers such as CheckoutData.getUnionPassUrl usually find a
     * non-null ext and an empty redirectUrl.
     */
    public PassExt ext = new PassExt();

    /**
     * pass参数的扩展信息
     */
    public static class PassExt implements Serializable, ModelMarker {
        public String redirectUrl = "";
    }

}
