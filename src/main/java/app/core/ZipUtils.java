/*
 * Helpers for the channel trailer at the end of an APK: hasMagic is true only when the array has
 * exactly the length and bytes of the 8-byte marker. readShortLittleEndian reads two bytes low
 * byte first, so 0x34 then 0x12 give 0x1234.
 */
package app.core;

import java.io.DataInput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipUtils {
  public static final byte[] MAGIC_BYTES = new byte[]{
          'l', 't', 'l', 'o', 'v', 'e', 'z', 'h'
  };
  public static boolean hasMagic(byte[] bytes) {
    if (bytes.length != MAGIC_BYTES.length) {
      return false;
    }

    for (int index = 0; index < MAGIC_BYTES.length; index += 1) {
      if (bytes[index] != MAGIC_BYTES[index]) {
        return false;
      }
    }

    return true;
  }

  public static short readShortLittleEndian(DataInput di) throws IOException {
    byte[] buffer = new byte[2];
    di.readFully(buffer);
    return ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
  }
}
