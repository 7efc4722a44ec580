/*
 * Holds the outcome of a compile probe as public, mutable fields that the constructor fills once
 * and any caller can read or overwrite afterwards.
 */
package com.ss.android.vesdk;

public class VECompileProbeResult {

    public int encoder_type;    // 编码器类型
    public int pre_preset;      // 编码速度类别
    public int pre_crf;         // crf 值
    public int pre_maxrate;     // 优化码率
    public float pre_bitrate;   // 当前码率
    public float pre_psnr;      // psnr 利用率
    public int bitrateStrategy;     //视频码率策略
    public boolean enableHD;

    /**
     * Arguments follow field order, and most are ints, so passing two of them in swapped order
     * still compiles.
     */
    public VECompileProbeResult(int encoder_type, int pre_preset, int pre_crf, int pre_maxrate, float pre_bitrate,
            float pre_psnr, int bitrateStrategy, boolean enableHD) {
        this.encoder_type = encoder_type;
        this.pre_preset = pre_preset;
        this.pre_crf = pre_crf;
        this.pre_maxrate = pre_maxrate;
        this.pre_bitrate = pre_bitrate;
        this.pre_psnr = pre_psnr;
        this.bitrateStrategy = bitrateStrategy;
        this.enableHD = enableHD;
    }

}
