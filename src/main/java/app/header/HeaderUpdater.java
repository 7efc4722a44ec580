/*
 * One-method contract through which implementers are handed a JSONObject.
 */
package app.header;

import org.json.JSONObject;

public interface HeaderUpdater {

    void updateHeader(JSONObject json);
}
