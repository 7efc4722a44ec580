// Stand-in for the uploader SDK's media data reader the host implements (open, read at offset, size, close).
package com.ss.bduploader;

public interface BDMediaDataReader {
    int open(int fileIndex);

    int read(int fileIndex, long offset, byte[] buffer, int maxSize);

    /** keyId 0 asks for the file size. */
    long getValue(int keyId, int valueType);

    int close(int fileIndex);
}
