/*
 * Holds a check value and a list of field names. It turns them into a JSON object with a version
 * from EnigmaCrypto and two fixed type values.
 */
package app.pay.enigma;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiskReport implements Serializable {
    public int check = 0;
    public ArrayList<String> fields = new ArrayList<>();

    public JSONObject toJson(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("version", EnigmaCrypto.Companion.getEncryptType());
            obj.put("type1", 2);
            obj.put("type2", 1);
            obj.put("check", check);
            JSONArray array = new JSONArray();
            // The fields keep their list order in the JSON array.
            for(int i = 0; i < fields.size(); i ++){
                array.put(fields.get(i));
            }
            obj.put("fields", array);
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null only when a put throws JSONException, so callers must handle a null result.
        return null;
    }
}
