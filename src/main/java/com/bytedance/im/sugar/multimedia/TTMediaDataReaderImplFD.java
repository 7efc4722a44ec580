/*
 * Feeds a local image or video to the uploader's BDMediaDataReader interface through a raw file
 * descriptor. open obtains the descriptor and records the file length; read seeks to each
 * requested offset and reads; getValue reports the length or a CRC32 of the whole file; close
 * releases the descriptor. mFD and mFileLength are the shared state between these calls. A
 * positive length makes open return at once, and getValue calls open itself when the length is
 * still unknown.
 */
package com.bytedance.im.sugar.multimedia;

import android.net.Uri;
import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.RequiresApi;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.utils.IMLog;
import com.ss.bduploader.BDMediaDataReader;

import java.io.FileDescriptor;
import java.util.zip.CRC32;

public class TTMediaDataReaderImplFD implements BDMediaDataReader {

  /**
   * -1 is returned on any failure. 0 is returned when an offset is past the end, by close, and by
   * getValue for unrecognised value types.
   */
  public static final int ReadFileError = -1;
  public static final int ReadFileEnd = 0;

  /**
   * getValue 方法 keyId
   */
  public static final int KeyIsGetFileSize = 0;

  public static final String UPLOAD_IMAGE = "UPLOAD_IMAGE";
  public static final String UPLOAD_VIDEO = "UPLOAD_VIDEO";

  private String mPath;

  public FileDescriptor mFD;
  private Uri mUri;
  private String uploadType;

  public boolean isReadEnd = false;
  /**
   * Stays 0 until getFD succeeds, and open treats any positive value as already opened.
   */
  public long mFileLength;

  public TTMediaDataReaderImplFD(String uploadType, String path, Uri uri) {
    this.uploadType = uploadType;
    this.mPath = path;
    this.mUri = uri;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private FileDescriptor getFD() {
    FileDescriptor fileDescriptor = null;
    try {
      if (mUri != null && TTAndroidQHelper
          .isContentUriExists(IMClient.inst().getContext(), mUri)) {
        fileDescriptor = TTAndroidQHelper.openDuplicateFD(mUri);
      } else {
        if (UPLOAD_IMAGE.equals(uploadType)) {
          fileDescriptor = TTAndroidQHelper.getImageFD(mPath);
        } else {
          fileDescriptor = TTAndroidQHelper.getVideoFD(mPath);
        }
      }
      // Seeking to the end returns the file size, but it leaves the position at the end, so read
      // and the CRC code both seek before reading.
      mFileLength = Os.lseek(fileDescriptor, 0, OsConstants.SEEK_END);
      IMLog.e("ttmn", "file length" + mFileLength);
    } catch (Throwable e) {
      if (fileDescriptor != null) {
        try {
          Os.close(fileDescriptor);
        } catch (Throwable ignored) {
        }
        fileDescriptor = null;
      }
    }
    return fileDescriptor;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private long realGetCrc32ByOffset(long offset, long length) {
    int bufferSize = 1024 * 2;
    CRC32 crc32 = new CRC32();
    try {
      Os.lseek(mFD, offset, OsConstants.SEEK_SET);
      byte[] dataByte = new byte[bufferSize];
      long byteReadTotal = 0;
      while (byteReadTotal < length) {
        Os.read(mFD, dataByte, 0, bufferSize);
        byteReadTotal += bufferSize;
        crc32.update(dataByte, 0, bufferSize - (int) Math.max(0, byteReadTotal - length));
      }

      IMLog.e("ttmn", String
          .format("crc32====%s", crc32.toString()));
      long crc32Value = crc32.getValue();
      IMLog.e("ttmn", String
          .format("crc32:%d", crc32Value));
      return crc32Value;
    } catch (Exception e) {
      e.printStackTrace();
      IMLog.e("ttmn", String
          .format("e.getMessage()====%s", e.getMessage()));
      return ReadFileError;
    }
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public int close(int i) {
    IMLog.e("ttmn", "fd close");
    if (mFD != null) {
      try {
        IMLog.e("ttmn", "fd close");
        Os.close(mFD);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return ReadFileEnd;
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public long getValue(int keyId, int valueType) {
    if (mFileLength <= 0) {
      open(keyId);
    }
    if (valueType == 0) {
      IMLog.e("ttmn", String
          .format("getValue: %d", mFileLength));
      return mFileLength;
    } else if(valueType == 1){
      return realGetCrc32ByOffset(0, mFileLength);
    }

    return ReadFileEnd;
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public int open(int i) {
    IMLog.e("ttmn", String
        .format("open:%d", i));
    if (mFileLength > 0) {
      return 1;
    }
    try {
      if (mFD != null && mFD.valid()) {
        close(i);
      }
      mFD = getFD();
      if (mFD == null) {
        return ReadFileError;
      }
      IMLog.e("ttmn", "file length" + mFileLength);
      return  1;
    } catch (Throwable e) {
      return ReadFileError;
    }
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public int read(int i, long offset, byte[] buffer, int maxSize) {
    if (mFD == null) {
      IMLog.e("ttmn", String
          .format("offset:%d,maxSize:%d,result:%d", offset, maxSize, (Integer) ReadFileError) + " mFD == NULL");
      return ReadFileError;
    } else {
      if (!mFD.valid()) {
        mFD = getFD();
        if (mFD == null) {
          return ReadFileError;
        }
      }
    }
    // If the seek or read throws, this initial -1 is what gets returned.
    int result = -1;
    if (offset >= mFileLength) {
      IMLog.e("ttmn", String
          .format("offset:%d,maxSize:%d,result:%d", offset, maxSize, (Integer) ReadFileEnd));
      return ReadFileEnd;
    }
    try {
      Os.lseek(mFD, offset, OsConstants.SEEK_SET);
      result = Os.read(mFD, buffer, 0, maxSize);
      if (result == -1) {
        IMLog.e("ttmn", String
            .format("offset:%d,maxSize:%d,result:%d", offset, maxSize, (Integer) ReadFileError)
            + " read result -1");
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    IMLog.e("ttmn", String
        .format("offset:%d,maxSize:%d,result:%d", offset, maxSize, result));
    return result;
  }
}
