package com.bytedance.im.sugar.multimedia;

/**
 * Audio upload config
 */
public class AudioUploadConfig extends FileUploadConfig {

}
