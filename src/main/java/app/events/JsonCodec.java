/*
 * Holds a single static Gson instance for shared JSON encoding and decoding.
 */
package app.events;

import com.google.gson.Gson;

public class JsonCodec {
  public static final Gson GSON = new Gson();
}
