/*
 * Holds a local video as a file descriptor plus a start offset and a length within it. All three
 * fields are final and set only by the constructor.
 */
package com.ss.android.videoshop.entity;

import java.io.FileDescriptor;

/**
 * 本地视频源
 *
 */
public class LocalVideoSource {

    private final FileDescriptor fileDescriptor;

    private final long startOffset;

    private final long length;

    /**
     * Stores the arguments exactly as given, with no checks: a null descriptor or a negative
     * offset or length is kept. The class does not override equals, so two instances with the same
     * values are still unequal.
     */
    public LocalVideoSource(FileDescriptor fileDescriptor, long startOffset, long len) {
        this.fileDescriptor = fileDescriptor;
        this.startOffset = startOffset;
        length = len;
    }

    public FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public long getLength() {
        return length;
    }

    public long getStartOffset() {
        return startOffset;
    }
}
