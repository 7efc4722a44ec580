/*
 * Reads and writes encrypted string values under a key, either in a named SharedPreferences file
 * or in a JSON object kept per property name. Each writer encrypts with CipherHelper.getKey(), and
 * its matching reader decrypts with the same key, so a value is read back only through the pair
 * that stored it. The two property-name methods are static synchronized, so one read-modify-write
 * of the JSON object cannot interleave with another. An empty argument, a missing value or any
 * thrown error ends in null or a silent return rather than an exception.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import device.data.app.base.crypto.CipherHelper;
import app.util.CJPayViewUtils;

public class a
{
  /**
   * Opens prefName in mode 0 (private) and decrypts the string under key. It returns null when an
   * argument is missing, when the stored string is empty or absent (the "" default covers absent),
   * or when decryption throws.
   */
  public static String a(Context context, String prefName, String key)
  {
    if ((context == null) || (CJPayViewUtils.isEmpty(prefName)) || (CJPayViewUtils.isEmpty(key))) {
      return null;
    }
    try
    {
      String stored = context.getSharedPreferences(prefName, 0).getString(key, "");
      if (CJPayViewUtils.isEmpty(stored)) {
        return null;
      }
      return CipherHelper.decrypt(CipherHelper.getKey(), stored);
    }
    catch (Throwable ignored) {}
    return null;
  }
  
  /**
   * Reads the JSON text for propertyName through readValue, takes the string at key and decrypts
   * it. getString throws when key is absent, and the catch turns that into null, the same result
   * as empty content or an empty value.
   */
  public static synchronized String a(String propertyName, String key)
  {
    if ((CJPayViewUtils.isEmpty(propertyName)) || (CJPayViewUtils.isEmpty(key))) {
      return null;
    }
    try
    {
      String content = CJPayViewUtils.readValue(propertyName);
      if (CJPayViewUtils.isEmpty(content)) {
        return null;
      }
      String value = new JSONObject(content).getString(key);
      if (CJPayViewUtils.isEmpty(value)) {
        return null;
      }
      return CipherHelper.decrypt(CipherHelper.getKey(), value);
    }
    catch (Throwable ignored)
    {
      return null;
    }
  }
  
  /**
   * Encrypts value and hands writePrefs a one-entry map for prefName. A null context or an empty
   * name or key returns without writing.
   */
  public static void a(Context context, String prefName, String key, String value)
  {
    if ((CJPayViewUtils.isEmpty(prefName)) || (CJPayViewUtils.isEmpty(key)) || (context == null)) {
      return;
    }
    try
    {
      String encrypted = CipherHelper.encrypt(CipherHelper.getKey(), value);
      HashMap<String, String> values = new HashMap<>();
      values.put(key, encrypted);
      CJPayViewUtils.writePrefs(context, prefName, values);
    }
    catch (Throwable ignored) {}
  }
  
  /**
   * Merges one encrypted entry into the stored JSON object for propertyName and replaces any
   * earlier value for key.
   */
  public static synchronized void a(String propertyName, String key, String value)
  {
    if ((CJPayViewUtils.isEmpty(propertyName)) || (CJPayViewUtils.isEmpty(key))) {
      return;
    }
    try
    {
      String content = CJPayViewUtils.readValue(propertyName);
      JSONObject object = new JSONObject();
      if (CJPayViewUtils.isNotEmpty(content)) {
        try
        {
          object = new JSONObject(content);
        }
        catch (Exception ignored)
        {
          // Content that does not parse is dropped, so the saved object then holds only this
          // entry.
          object = new JSONObject();
        }
      }
      object.put(key, CipherHelper.encrypt(CipherHelper.getKey(), value));
      String merged = object.toString();
      try
      {
        // Stores the merged JSON as the system property and in the file at
        // .SystemConfig/<propertyName> on external storage when present, where readValue reads it.
        System.setProperty(propertyName, merged);
      }
      catch (Throwable ignored) {}
      // Without external storage, the merged text lives only in this process's system property.
      if (CJPayViewUtils.isExternalStorageAvailable())
      {
        String path = ".SystemConfig" + File.separator + propertyName;
        try
        {
          if (CJPayViewUtils.isExternalStorageAvailable())
          {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            // mkdirs creates the folder on the first write. Files.write then replaces the whole
            // file with the merged text.
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), merged.getBytes("UTF-8"));
          }
        }
        catch (Exception ignored) {}
      }
    }
    catch (Throwable ignored) {}
  }
}
