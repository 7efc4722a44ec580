/*
 * Supplies a JSONObject of extra fields on request; each implementation decides its content.
 */
package com.bytedance.mediachooser;

import org.json.JSONObject;

public interface LogExtraGetter {
    JSONObject getExtJson();
}
