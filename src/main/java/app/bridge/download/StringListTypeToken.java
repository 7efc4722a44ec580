/*
 * Captures ArrayList<String> as a generic type for Gson through subclassing.
 */
package app.bridge.download;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StringListTypeToken extends  TypeToken<ArrayList<String>> {
}
