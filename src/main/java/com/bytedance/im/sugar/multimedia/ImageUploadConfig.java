package com.bytedance.im.sugar.multimedia;

/**
 * Image upload config
 */
public class ImageUploadConfig extends AbsUploadConfig {

}
