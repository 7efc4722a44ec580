/*
 * Describes one camera frame: its width, height and timestamp, plus one payload object. Each init
 * method replaces the payload with a typed subclass built from the outer fields at call time. The
 * subclass holds a byte buffer, YUV planes, or RAW planes with a DngCreator. The payload's mType
 * tells a consumer which subclass it holds. The convenience constructors set the timestamp and
 * facing to 0.
 */
package com.ss.android.vendorcamera;

import android.hardware.camera2.DngCreator;
import android.media.Image;
import android.util.Size;

public class VendorCameraFrame {
    public static final String TAG = "VendorCameraFrame";

    /** 默认错误数据类型 */
    public static final int FRAME_TYPE_DEFAULT = 0;
    /** 数据来自于 SurfaceTexture */
    public static final int FRAME_TYPE_TEXTURE = 1;
    /** 数据来自于 Buffer */
    public static final int FRAME_TYPE_BUFFER = 2;
    /** 数据来自于 ImageReader plans 结构 YUV_420 */
    public static final int FRAME_TYPE_YUV_PLANS = 3;
    /** 数据来自于 ImageReader plans 结构 RAW */
    public static final int FRAME_TYPE_RAW = 4;

    /***
     * 相机STE中定义的像素格式
     */
    public enum ETEPixelFormat
    {
        PIXEL_FORMAT_YUV420(0),
        PIXEL_FORMAT_JPEG(17),
        PIXEL_FORMAT_RAW_SENSOR(21);
        private final int mValue;

        ETEPixelFormat(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    // =========== public variable ==============

    public long mfTimestampNS;

    // =========== private variable ============
    private int mWidth;
    private int mHeight;

    /**
     * Until an init method runs, the payload is a 0x0 frame of type FRAME_TYPE_DEFAULT.
     */
    private VendorCameraFrame.CameraFrameBase mCameraFrameBase = new VendorCameraFrame.CameraFrameBase(0, 0, 0);

    /**
     * This constructor sets no payload. An init method must follow so that the frame carries data.
     */
    public VendorCameraFrame(int width, int height, long timeStampNs) {
        mWidth = width;
        mHeight = height;
        mfTimestampNS = timeStampNs;
    }

    public VendorCameraFrame(byte[] bufferData, VendorCameraFrame.ETEPixelFormat pixelFormat,
                             int width, int height, int rotationRad) {
        // The timestamp is 0 and facing is 0 for frames built this way.
        this(width, height, 0L);
        initBufferFrame(bufferData, rotationRad, pixelFormat, 0);
    }

    public VendorCameraFrame(Image.Plane[] plane, VendorCameraFrame.ETEPixelFormat pixelFormat,
                             int width, int height, int rotationRad) {
        this(width, height, 0L);
        initYUVPlans(plane, rotationRad, pixelFormat, 0);
    }

    public VendorCameraFrame(Image.Plane[] plane, VendorCameraFrame.ETEPixelFormat pixelFormat,
                             int width, int height, int rotationRad, DngCreator dngCreator) {
        this(width, height, 0L);
        initRawPlans(plane, rotationRad, pixelFormat, 0, dngCreator);
    }

    public void initBufferFrame(byte[] bufferData,
                                int rotationRad,
                                VendorCameraFrame.ETEPixelFormat pixelFormat,
                                int facing) {
        // The payload copies the current width, height and timestamp, so later changes to the
        // outer fields do not reach it.
        mCameraFrameBase = new VendorCameraFrame.BufferFrame(mWidth, mHeight, mfTimestampNS, bufferData, rotationRad, pixelFormat, facing);
    }

    public void initRawPlans(Image.Plane[] plane,
                             int rotationRad,
                             VendorCameraFrame.ETEPixelFormat pixelFormat,
                             int facing,
                             DngCreator dngCreator) {
        mCameraFrameBase = new VendorCameraFrame.RawFrame(mWidth, mHeight, mfTimestampNS, plane, rotationRad, pixelFormat, facing, dngCreator);
    }

    public void initYUVPlans(Image.Plane[] plane,
                             int rotationRad,
                             VendorCameraFrame.ETEPixelFormat pixelFormat,
                             int facing) {
        mCameraFrameBase = new VendorCameraFrame.YUVPlansFrame(mWidth, mHeight, mfTimestampNS, plane, rotationRad, pixelFormat, facing);
    }

    /**
     * mType is the tag consumers use to choose which subclass to cast to. It stays
     * FRAME_TYPE_DEFAULT for this base class.
     */
    public static class CameraFrameBase {
        /**
         * 当前数据类型
         */
        public int mType = VendorCameraFrame.FRAME_TYPE_DEFAULT;

        public Size mFrameSize;
        public long mfTimestampNs;
        public int mRotationRad;
        public VendorCameraFrame.ETEPixelFormat mPixelFormat;
        public int mFacing;

        /**
         * mFrameSize is built from the given width and height. The rotation and pixel format stay
         * unset (0 and null) until a subclass assigns them.
         */
        public CameraFrameBase(int width, int height, long fTimestampNs, int facing) {
            mFrameSize = new Size(width, height);
            mfTimestampNs = fTimestampNs;
            mFacing = facing;
        }

        public CameraFrameBase(int width, int height, long fTimestampNs) {
            this(width, height, fTimestampNs, 0);
        }
    }

    /** Frame AquiredFrom ImageData */
    public static class BufferFrame extends VendorCameraFrame.CameraFrameBase {
        private int mSize;
        private byte[] mBufferData;

        public BufferFrame(int width, int height, long fTimestampNs, byte[] bufferData, int rotationRad,
                           VendorCameraFrame.ETEPixelFormat pixelFormat, int facing) {
            super(width, height, fTimestampNs, facing);

            mType = VendorCameraFrame.FRAME_TYPE_BUFFER;

            mRotationRad = rotationRad;
            mPixelFormat = pixelFormat;
            mBufferData = bufferData;
            // The size comes from the dimensions at four bytes per pixel, not from the buffer
            // length or the pixel format. For example, 1280x720 gives 3,686,400.
            mSize = width * height * 4;
        }

        public int getBufferSize() { return mSize; }

        public byte[] getBufferData() { return mBufferData; }
    }

    public static class YUVPlansFrame extends VendorCameraFrame.CameraFrameBase {
        public Image.Plane[] mPlane;

        public YUVPlansFrame(int width, int height, long fTimestampNs, Image.Plane[] plane, int rotationRad,
                             VendorCameraFrame.ETEPixelFormat pixelFormat, int facing) {
            super(width, height, fTimestampNs, facing);

            mType = VendorCameraFrame.FRAME_TYPE_YUV_PLANS;

            mRotationRad = rotationRad;
            mPixelFormat = pixelFormat;
            // Only the plane references are kept. They are readable only while the source Image is
            // open, and VendorCamera closes it right after its callback returns.
            mPlane = plane;
        }

        public Image.Plane[] getPlane() { return mPlane; }
    }

    public static class RawFrame extends VendorCameraFrame.CameraFrameBase {
        public Image.Plane[] mPlane;
        public DngCreator mDngCreator;

        public RawFrame(int width, int height, long fTimestampNs, Image.Plane[] plane, int rotationRad,
                        VendorCameraFrame.ETEPixelFormat pixelFormat, int facing, DngCreator dngCreator) {
            super(width, height, fTimestampNs, facing);

            mType = VendorCameraFrame.FRAME_TYPE_RAW;

            mRotationRad = rotationRad;
            mPixelFormat = pixelFormat;
            mPlane = plane;
            // The DngCreator travels with the RAW planes so a consumer can write them out as a
            // DNG.
            mDngCreator = dngCreator;
        }

        public DngCreator getDngCreator() {
            return mDngCreator;
        }

        public Image.Plane[] getPlane() { return mPlane; }
    }
}
