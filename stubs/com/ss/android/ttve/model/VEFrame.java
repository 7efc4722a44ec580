// Stand-in for the video SDK's frame: pixels in a buffer, array or texture, with size, rotation, timestamp and pixel format.
package com.ss.android.ttve.model;

import android.graphics.Bitmap;
import android.opengl.EGLContext;

import java.nio.ByteBuffer;

public class VEFrame {
    public enum ETEPixelFormat {
        TEPixFmt_NV21,
        TEPixFmt_RGBA8,
        TEPixFmt_ARGB8,
        TEPixFmt_YUV420P,
        TEPixFmt_OpenGL_RGBA8,
        TEPixFmt_H264,
        TEPIXEL_FORMAT_JPEG,
        TEPIXEL_FORMAT_YUV420,
        TEPixFmt_Count
    }

    public abstract static class FrameBase {
    }

    public static class ByteBufferFrame extends FrameBase {
        private final ByteBuffer mBuffer;

        public ByteBufferFrame(ByteBuffer buffer) {
            mBuffer = buffer;
        }

        public ByteBuffer getByteBuffer() {
            return mBuffer;
        }
    }

    public static class ByteArrayFrame extends FrameBase {
        private final byte[] mArray;

        public ByteArrayFrame(byte[] array) {
            mArray = array;
        }

        public byte[] getByteArray() {
            return mArray;
        }
    }

    public static class IntArrayFrame extends FrameBase {
        private final int[] mArray;

        public IntArrayFrame(int[] array) {
            mArray = array;
        }

        public int[] getIntArray() {
            return mArray;
        }
    }

    public static class TextureFrame extends FrameBase {
        private final int mTexID;
        private final EGLContext mContext;

        public TextureFrame(int texID, EGLContext context) {
            mTexID = texID;
            mContext = context;
        }

        public EGLContext getContext() {
            return mContext;
        }

        public int getTexID() {
            return mTexID;
        }
    }

    private final FrameBase mFrame;
    private final int mWidth;
    private final int mHeight;
    private final int mRotation;
    private final long mTimeStamp;
    private final ETEPixelFormat mFormat;

    public VEFrame(FrameBase frame, int width, int height, int rotation, long timeStamp, ETEPixelFormat format) {
        mFrame = frame;
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
        mTimeStamp = timeStamp;
        mFormat = format;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public FrameBase getFrame() {
        return mFrame;
    }

    public ETEPixelFormat getFormat() {
        return mFormat;
    }

    public int getRotation() {
        return mRotation;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public static VEFrame createByteArrayFrame(byte[] data, int width, int height, int rotation, long timeStamp, ETEPixelFormat format) {
        return new VEFrame(new ByteArrayFrame(data), width, height, rotation, timeStamp, format);
    }

    public static VEFrame createIntArrayFrame(int[] data, int width, int height, int rotation, long timeStamp, ETEPixelFormat format) {
        return new VEFrame(new IntArrayFrame(data), width, height, rotation, timeStamp, format);
    }

    public static VEFrame createByteBufferFrame(ByteBuffer data, int width, int height, int rotation, long timeStamp, ETEPixelFormat format) {
        return new VEFrame(new ByteBufferFrame(data), width, height, rotation, timeStamp, format);
    }

    /** The bitmap's pixels copied into a buffer, as RGBA bytes. */
    public static VEFrame createByteBufferFrame(Bitmap bitmap, long timeStamp) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        buffer.rewind();
        return new VEFrame(new ByteBufferFrame(buffer), bitmap.getWidth(), bitmap.getHeight(), 0, timeStamp, ETEPixelFormat.TEPixFmt_RGBA8);
    }
}
