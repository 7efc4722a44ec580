/*
 * Static wrappers over one shared Gson instance that convert between JSON strings and objects. The
 * Class overloads suit plain types and the Type overloads suit generic ones, while the Safely
 * variants turn any parse failure into null.
 */
package com.bytedance.mediachooser.utils.serilization;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public class JSONConverter
{
  private static final Gson GSON = new Gson();

  public static Type canonicalize(Type type) {
    return $Gson$Types.canonicalize(type);
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    return GSON.fromJson(json, clazz);
  }

  @Nullable
  public static <T> T fromJsonSafely(String json, Class<T> clazz)
  {
    try {
      // Null comes back both on failure and when Gson itself yields null, so callers cannot tell
      // the two apart.
      return GSON.fromJson(json, clazz);
    } catch (Exception e) {
    }
    return null;
  }

  public static String toJson(Object object) {
    return GSON.toJson(object);
  }

  public static <T> T fromJson(String json, Type type) {
    return GSON.fromJson(json, type);
  }

  @Nullable
  public static <T> T fromJsonSafely(String json, Type type)
  {
    try {
      return GSON.fromJson(json, type);
    } catch (Exception e) {
    }
    return null;
  }

  public static <T> String toJson(Object object, Type type) {
    return GSON.toJson(object, type);
  }
}
