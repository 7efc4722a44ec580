/*
 * Finds the app's distribution channel from its installed APK file, reading the file at most once
 * per process and caching the raw text in ChannelState. It first looks for an entry with a fixed
 * id in the APK signing block. If that gives nothing, it reads a trailer at the end of the file: a
 * payload, then a 2-byte little-endian length, then the 8 magic bytes from ZipUtils. The raw text
 * is parsed as JSON and its meta_umeng_channel value is returned, with the fixed default used when
 * that value is empty.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.utils.AppUtilsKt;

import com.bytedance.mpaas.app.LaunchApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelReader {
  public static class ChannelHolder {
    public static final ChannelReader INSTANCE = new ChannelReader();
  }

  // Id of the channel entry in the APK signing block.
  private static final int ZIP_UMENG_CHANNEL_ID = 0x71777777;
  /**
   * True only when the resolved channel is exactly "local_test".
   */
  public boolean isLocalTest() {
    return getChannel().equals("local_test");
  }

  public String getChannel() {
    Context context = LaunchApplication.sApplication;
    // Only the first call reads the file; later calls reuse the cached raw text and only parse its
    // JSON again.
    if (!ChannelState.channelReady) {
      String sourceDir = "";
      try {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo != null) {
          // sourceDir is the path of the installed base APK; any failure leaves it empty, which
          // gives an empty cached channel.
          sourceDir = appInfo.sourceDir;
        }
      } catch (Throwable ignore) {
      }

      String channel = null;
      if (!TextUtils.isEmpty(sourceDir)) {
        // Get the channel from signing block.
        File apkFile = new File(sourceDir);

        Map<Integer, ByteBuffer> parseResult = null;
        try {
          RandomAccessFile in = null;
          FileChannel c = null;
          try {
            in = new RandomAccessFile(apkFile, "r");
            c = in.getChannel();
            Pair2 result = AppUtilsKt.readApkSigningBlock(c);
            // The first element of the returned pair holds the signing block, which is split into
            // a map from entry id to value.
            parseResult = AppUtilsKt.parseApkSigningBlockEntries((ByteBuffer) result.first);
          } catch (IOException ignore){
          } finally {
            // The channel and the file are closed in separate try blocks, so a failure closing one
            // still closes the other.
            try {
              if (c != null) {
                c.close();
              }
            } catch (IOException ignore) {

            }
            try {
              if (in != null) {
                in.close();
              }
            } catch (IOException ignore) {

            }
          }
        } catch (Exception ignore) {
        }
        // With no parsed block or no entry for the id, result stays null and the trailer path is
        // tried.
        ByteBuffer result = parseResult == null ? null : parseResult.get(ZIP_UMENG_CHANNEL_ID);
        byte[] bytes = null;
        if (result != null){
          byte[] buf = result.array();
          int off = result.arrayOffset();
          // The buffer may be a view into a larger array, so the range is shifted by arrayOffset.
          // Example: offset 100, position 0 and limit 20 copy array bytes 100 to 119.
          bytes = Arrays.copyOfRange(buf, off + result.position(), off + result.limit());
        }

        if (bytes != null) {
          try {
            channel = new String(bytes, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
        // Get the channel from signing block failed, try to get channel from zip.
        if (TextUtils.isEmpty(channel)) {
          RandomAccessFile afd = null;
          try {
            afd = new RandomAccessFile(apkFile, "r");
            long fileSize = afd.length();
            byte[] sizeBuf = new byte[ZipUtils.MAGIC_BYTES.length];
            // Example: a 10,000-byte file has its magic read from offset 9,992.
            long startIndex = fileSize - sizeBuf.length;
            afd.seek(startIndex);

            afd.readFully(sizeBuf);

            if (!ZipUtils.hasMagic(sizeBuf)) {
              throw new Exception("zip v1 magic not found");
            }
            // The length field comes just before the magic, at 9,990 in that example.
            startIndex -= 2;

            afd.seek(startIndex);
            short blockSize = ZipUtils.readShortLittleEndian(afd);
            // The length is read as a signed short, so zero and anything above 32,767 (read as
            // negative) are rejected.
            if (blockSize <= 0) {
              throw new Exception("zip channel info not found");
            }
            // With a length of 50, the payload runs from 9,940 up to the length field.
            startIndex -= blockSize;
            afd.seek(startIndex);
            byte[] bytes2 = new byte[blockSize];
            afd.readFully(bytes2);

            channel = new String(bytes2, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          } catch (Exception e) {
            // Any failure is only printed, and the channel stays empty.
            e.printStackTrace();
          } finally {
            try {
              if (afd != null) {
                afd.close();
              }
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }

        if (channel == null) {
          // The cached value is never null after the first read.
          channel = "";
        }
      } else {
        channel = "";
      }

      ChannelState.channel = channel;
      // The flag is set even when nothing was found, so the file is not read again.
      ChannelState.channelReady = true;
    }

    String json = ChannelState.channel;
    String channel = "";
    if (!TextUtils.isEmpty(json)) {
      try {
        // Every value is read as a string; bad JSON or a missing key leaves channel empty or null,
        // which falls through to the default.
        JSONObject jsonObject = new JSONObject(json);
        Iterator iter = jsonObject.keys();
        Map<String, Object> map = new HashMap<>();
        while (iter.hasNext()) {
          String key = iter.next().toString();
          String value = jsonObject.getString(key);

          map.put(key, value);
        }

        channel = (String) map.get("meta_umeng_channel");
      } catch (JSONException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (!TextUtils.isEmpty(channel)) {
      return channel;
    }

    // The fixed default is returned whenever the JSON gives no non-empty channel.
    channel = "guanwang";
    if (!channel.isEmpty()) {
      return channel;
    }

    return "local_test";
  }
}
