/*
 * Defines the string keys that name configuration entries, each as a public static final String
 * constant, plus a source-only annotation that can describe a key's config type, default value and
 * data type. There is no state and there are no methods: callers pass these constants wherever a
 * key is needed, so the string value, not the Java field name, is what identifies an entry. Each
 * value is a compile-time constant, so javac copies it into every class that uses it. A changed
 * value therefore reaches those classes only after they are recompiled too.
 */
package com.ss.android.vesdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Config Centerm 使用的Key值.
 */

public class VEConfigKeys {
  @Retention(RetentionPolicy.SOURCE)
  public @interface ConfigKeyItem {
    /**
     * Required free text, since the element has no default; nothing here constrains its content or
     * length.
     */
    String description();

    /**
     * Annotation elements may only be primitives, String, Class, enums, annotations or arrays of
     * these, so this nested VEConfigCenter type must be an enum or an annotation type.
     */
    VEConfigCenter.ConfigType configType();

    /**
     * Always a String whatever dataType says, so a numeric or boolean default is written as text,
     * for example 500 as "500" or true as "true". Getting the typed value back depends on reading
     * dataType alongside it.
     */
    String defaultValue();

    /**
     * Pairs with defaultValue: it states which type the text in defaultValue stands for.
     */
    VEConfigCenter.DataType dataType();
  }

  /**
   * Most values below are lowercase snake_case starting with ve_. Others start with vesdk_,
   * veabtest_ or aeabtest_, have no prefix, or use upper case, as here with byteVC1. Search
   * configs and logs by the exact value, never by an assumed prefix or by the field name.
   */
  public static final String KEY_BYTEVC1_10BIT_HWENCODER_TIMEOUT = "byteVC1_10bit_hardware_encoder_timeout";
  public static final String KEY_CAMERA_TYPE = "ve_camera_type";
  public static final String KEY_WIDE_CAMERA_ID = "wide_camera_id";
  public static final String KEY_BAN_HW_EXTRA_DATA_LOOP = "ve_ban_hw_extra_data_loop";
  /**
   * The value ends in hwdecoder2, a trailing 2 the field name lacks. The full string is the key,
   * so dropping that digit would name a different entry.
   */
  public static final String KEY_ENABLE_MPEG24VP89_HWDECODER = "ve_enable_mpeg24vp89_hwdecoder2";
  public static final String KEY_ENABLE_DECODER_SCHEDULE_OPT_HW = "ve_enable_decoder_schedule_opt_hw";
  public static final String KEY_ENABLE_RENDER_LAYER = "ve_enable_render_layer";
  public static final String KEY_ENABLE_FASTLANCZOS_EDIT_DISPLAY = "ve_enable_fastlanczos_edit_display";
  public static final String KEY_ENABLE_FASTLANCZOS_RECORD_DISPLAY = "ve_enable_fastlanczos_record_display";
  public static final String KEY_ENABLE_HWDECODE_PLAYBACK_DROPFRAME_OPT = "ve_enable_hwdecode_playback_dropframe_opt";
  public static final String KEY_AEC_SAMPLE_RATE_OPT = "ve_aec_sample_rate_opt";
  public static final String KEY_ENABLE_CAMERA_FPS_DOUBLE_CHECK_IN_IAMGE_MODE = "ve_enable_camera_fps_double_check_in_image_mode";
  public static final String KEY_ENABLE_GC_FOR_CAMERA_METADATA = "ve_enable_gc_for_camera_metadata";
  public static final String KEY_HWDECODE_SUPPORT_RT_AND_OR = "ve_hwdecode_support_rt_and_or";
  public static final String KEY_ENABLE_SYNC_INIT_TITAN = "ve_enable_sync_init_titan";
  public static final String KEY_ENABLE_WIDE_FOV_FOR_SAMSUNG = "ve_enable_wide_fov_for_samsung";
  public static final String KEY_ENABLE_MODEL_HOT_UPDATE = "ve_enable_model_hot_update";
  public static final String KEY_ENABLE_REFACTOR_AUDIO = "ve_enable_refactor_audio";
  /**
   * Uses the vesdk_ prefix, not ve_, although neighbouring reader keys use ve_. Compare
   * KEY_ENABLE_READERMANAGER_REFACTOR, whose value starts with ve_.
   */
  public static final String KEY_ENABLE_READER_REFACTOR = "vesdk_enable_reader_refactor";
  public static final String KEY_TITAN_HW_DEC_RES_MIN_SIDE = "ve_titan_hw_dec_res_min_side";
  public static final String KEY_ENABLE_LUMA_DETECT_EC = "ve_enable_luma_detect_ec";
  /**
   * The field name and the value are spelled differently, so a text search for one will not find
   * the other.
   */
  public static final String KEY_ENABLE_UPLOAD_VIRTURAL_MEM_SIZE = "ve_enable_upload_virtual_mem_size";
  public static final String KEY_USE_CREATE_BY_CODEC_NAME = "create_by_codec_name";
  public static final String KEY_ENABLE_CAMERA_CAPTURE_STREAM = "ve_enable_camera_capture_stream";
  public static final String KEY_AUDIO_SOURCE_TYPE = "ve_audio_source_type";
  public static final String KEY_ENABLE_CAMERA_SCENE_DIFF_FPS_OPT = "ve_camera_scene_diff_fps_opt";
  public static final String KEY_DISABLE_EFFECT_INTERNAL_SETTING = "ve_disable_effect_internal_setting";
  public static final String KEY_ENABLE_ENGINE_MONITOR_REPORT = "ve_enable_engine_monitor_report";
  public static final String KEY_ENABLE_SYS_KARAOKE = "ve_enable_sys_karaoke";
  public static final String KEY_EANBLE_TITAN_NV21_BUFFER_RENDER_CHAIN = "ve_enable_titan_nv21_buffer_render_chain";
  public static final String KEY_ENABLE_URI_CONVERT_ANDROID_Q = "ve_enable_uri_convert_android_q";
  public static final String KEY_ENABLE_URI_CONVERT_ANDROID_Q_CACHE = "ve_enable_uri_convert_android_q_cache";
  public static final String KEY_GPU_SYNCOBJECT_TYPE = "gpu_syncobject_type";
  public static final String KEY_MEDIACODEC_RESOURCE_REASONABLE_DISTRIBUTE = "ve_mediacodec_resource_reasonable_distribute";
  /**
   * As with several keys here, the value's spelling does not follow the field name, so copy the
   * value exactly rather than retyping it from the name.
   */
  public static final String KEY_ENABLE_TITAN_AUDIO_DECODE_TIME_OPT = "ve_enanle_titan_audio_decode_time_opt";
  public static final String KEY_TITAN_MAX_COUNT_OF_ENCODE_TASK = "ve_titan_max_count_of_encode_task";
  public static final String KEY_TITAN_MAX_COUNT_OF_RENDER_FRAME_BUFFER = "ve_titan_max_count_of_render_frame_buffer";
  public static final String KEY_ENABLE_P3_RE_ENCODE = "ve_enable_p3_re_encode";
  public static final String KEY_ENABLE_VEIMAGE_PUBLISH_DP = "ve_enable_veimage_publish_dp";
  public static final String KEY_ENABLE_VEIMAGE_OPEN_CONTRAST = "ve_enable_veimage_open_contrast";
  public static final String KEY_ENABLE_ENCODE_BIN_GL_CONTEXT_REUSE = "ve_enable_encode_bin_gl_context_reuse";
  public static final String KEY_TITAN_FOLLOW_SHOT_INDEPENDENT_THREAD = "ve_titan_follow_shot_independent_thread";
  public static final String KEY_ENABLE_TITAN_OPT_LANCZOS_SCREEN = "ve_enable_titan_opt_lanczos_screen";
  public static final String KEY_ENABLE_TITAN_OPT_LANCZOS_CAPTURE = "ve_enable_titan_opt_lanczos_capture";
  public static final String KEY_ENABLE_VEIMAGE_LANCZOS_RESAMPLE = "ve_enable_veimage_lanczos_resample";
  public static final String KEY_ENABLE_VEIMAGE_RENDER_CACHE = "ve_enable_veimage_render_cache";
  public static final String KEY_TITAN_THREAD_POOL_OPT = "ve_titan_thread_pool_opt";
  public static final String KEY_SMART_TRANS_DETECT = "ve_smart_trans_detect";
  public static final String KEY_ENCODER_QP_RANGE = "ve_encoder_qp_range";
  public static final String KEY_ENABLE_SET_PREVIEW_SURFACE_PRIORITY = "ve_enable_set_preview_surface_priority";
  public static final String KEY_TITAN_GPU_RENDER_OPT = "ve_titan_gpu_render_opt";
  /**
   * The field name says FRAME_COUNT, but the value is vesdk_max_cache_count with no word for
   * frame. Searching for "frame" will not find this entry.
   */
  public static final String KEY_MAX_CACHE_FRAME_COUNT = "vesdk_max_cache_count";
  public static final String KEY_ENABLE_STOP_PREVIEW_OPTIMIZE = "ve_enable_stop_preview_optimize";
  public static final String KEY_COMPILE_PROBE_USE_BYTE264 = "compile_probe_use_byte264";
  public static final String KEY_ENABLE_PREVIEW_SHARPNESS_OPT = "ve_enable_preview_sharpness_opt";
  public static final String KEY_COMPILE_PROBE_INTERVAL_FRAME = "compile_probe_interval_frame";
  public static final String KEY_COMPILE_PROBE_SLEEP_TIME = "compile_probe_sleep_time";
  public static final String KEY_COMPILE_PROBE_CRF = "compile_probe_crf";
  public static final String KEY_ENABLE_READERMANAGER_REFACTOR = "ve_enable_readermanager_refactor";
  /**
   * veabtest_ prefix followed by camelCase. The capital letters are part of the key, so a
   * lowercased copy of this string would be a different key.
   */
  public static final String KEY_ENABLE_PREVIEW_QUALITY_OPT = "veabtest_enablePreviewQualityOpt";
  public static final String KEY_ENABLE_AAudio = "ve_enable_aaduio";
  public static final String KEY_COLOR_SPACE = "color_space";
  public static final String KEY_VESDK_AUDIO_HW_ENCODER = "vesdk_audio_hw_encoder";
  public static final String KEY_ENABLE_TITAN_AUTO_TEST_LOG = "ve_enable_titan_auto_test_log";
  public static final String KEY_ENABLE_TITAN_ENGINE_MONITOR = "ve_enable_titan_engine_monitor";
  public static final String KEY_ENABLE_TITAN_MULTI_SPEED_OPT = "ve_enable_titan_multi_speed_opt";
  /**
   * This value is the value on the next constant plus the suffix _real. The two are separate
   * entries, and any match by prefix or substring would conflate them.
   */
  public static final String KEY_TITAN_RELEASE_BLOCK_TIME_REAL = "ve_titan_release_block_time_real";
  public static final String KEY_TITAN_RELEASE_BLOCK_TIME = "ve_titan_release_block_time";
  public static final String KEY_TITAN_OFF_SCREEN_BEFORE_STOP = "ve_titan_off_screen_before_stop";
  public static final String KEY_ENABLE_OES_TEXTURE_SHOT_SCREEN = "ve_enable_oes_texture_shot_screen";
  public static final String KEY_USE_BYTE264 = "use_byte264";
  public static final String KEY_IS_USE_SETRECORDINGHINT = "is_use_setrecordinghint";
  public static final String KEY_RECORD_CODEC_TYPE = "ve_record_codec_type";
  /**
   * The value spells the version as the word three (use_open_gl_three), with no prefix, while the
   * field name uses the digit 3.
   */
  public static final String KEY_USE_GLES_3 = "use_open_gl_three";
  /**
   * The value adds the vesdk_ prefix and an _opt suffix that the field name does not show.
   */
  public static final String KEY_HIGH_SPEED_CHANGE = "vesdk_high_speed_change_opt";
  /**
   * The value starts with vesdk_ and uses the ffmpeg word order of the field name, unlike most ve_
   * keys nearby.
   */
  public static final String KEY_FFMPEG_ENABLE_VIDEO_TIMESTAMP_MONOTONIC = "vesdk_ffmpeg_enable_video_timestamp_monotonic";
  public static final String KEY_SEEK_PREDICT_OPT = "vesdk_seek_predict_opt";
  public static final String KEY_EDITOR_FIRSTFRAME_DELAY = "ve_editor_firstframe_delay";
  public static final String KEY_RECORD_EDITOR_FIRSTFRAME_DELAY = "ve_record_editor_firstframe_delay";
  public static final String KEY_FORCE_COMPILE_BYTEVC1_SWDECODE = "ve_force_compile_bytevc1_swdecode";
  public static final String KEY_FORCE_EDIT_BYTEVC1_SWDECODE = "ve_force_edit_bytevc1_swdecode";
  /**
   * These two onekey detect keys and the KEY_ONEKEY_ group further down are separate strings from
   * the enable_lens_edit_ keys, even where their last words match.
   */
  public static final String KEY_ONEKEY_DETECT_SCENE_CASE_RESULT = "ve_onekey_detect_scene_case_result";
  public static final String KEY_ONEKEY_DETECT_DENOISE_RESULT = "ve_onekey_detect_denoise_result";
  public static final String KEY_ASF_AMOUNT = "ve_asf_amount";
  public static final String KEY_ASF_OVER_RATIO = "ve_asf_over_ratio";
  public static final String KEY_ENABLE_OPT_HWDECODE_MOIRE = "ve_enable_opt_hwdecode_moire";
  /**
   * This lens edit group mostly uses values that start with enable_ and carry no ve_ prefix.
   * Search them without ve_.
   */
  public static final String KEY_ENABLE_LENS_EDIT_ALGO_PARAMS = "enable_lens_edit_algo_params";
  public static final String KEY_ENABLE_LENS_EDIT_FACEDETECT_INTERVAL = "enable_lens_edit_facedetect_interval";
  public static final String KEY_ENABLE_LENS_EDIT_DISABLE_HDR = "enable_lens_edit_disable_hdr";
  public static final String KEY_ENABLE_MATTING_OPTIMIZE = "ve_enable_matting_optimize";
  public static final String KEY_NEW_EFFECT_ALGORITHM_ASYNC = "ve_new_effect_algorithm_async";
  public static final String KEY_ENABLE_LENS_EDIT_DISABLE_NIGHT_SCENE = "enable_lens_edit_disable_night_scene";
  public static final String KEY_ENABLE_LENS_EDIT_DISABLE_DAY_SCENE = "enable_lens_edit_disable_day_scene";
  public static final String KEY_ENABLE_LENS_EDIT_DISABLE_DENOISE = "enable_lens_edit_disable_denoise";
  public static final String KEY_ENABLE_LENS_EDIT_ONEKEY_RECORD_HDRV2 = "enable_lens_edit_onekey_record_hdrv2";
  /**
   * Unlike its lens edit neighbours, this value does start with ve_, so it cannot be found by
   * searching for values that begin with enable_lens_edit.
   */
  public static final String KEY_ENABLE_LENS_EDIT_ASYNC_INITIALIZE = "ve_enable_lens_edit_async_initialize";
  public static final String KEY_ENABLE_LENS_EDIT_ASYNC_PROCESS = "enable_lens_edit_async_process";
  public static final String KEY_ENABLE_LENS_EDIT_DISABLE_ASF = "enable_lens_edit_disable_asf";
  public static final String KEY_ENABLE_LENS_SMART_ADJUST = "enable_lens_smart_adjust";
  public static final String KEY_ENABLE_PASS_EFFECT_WHEN_NO_EFFECT_FILTER = "ve_enable_pass_effect_when_no_effect_filter";
  public static final String KEY_ENABLE_IMAGE_PRELOAD = "ve_enable_image_preload";
  public static final String KEY_VBOOST_TIMEOUT = "ve_vboost_timeout";
  public static final String KEY_VBOOST_COMPILE = "vboost_compile";
  public static final String KEY_TIMEOUT_FOR_BLOCK_ENGINE_STOP = "ve_timeout_for_block_engine_stop";
  public static final String KEY_ENABLE_GLOBAL_DECODER_POOL = "ve_enable_global_decoder_pool";
  public static final String KEY_ENABLE_DECODER_DISPATCH = "ve_enable_decoder_dispatch";
  public static final String KEY_ENABLE_FACE_DETECTION = "ve_enable_face_detection";
  public static final String KEY_ENABLE_CAMERA_PREVIEW_TEMPLATE = "ve_enable_camera_preview_template";
  /**
   * No prefix on the value. Several camera and frame rate keys nearby start with ve_, so a ve_
   * search misses this one.
   */
  public static final String KEY_FRAME_RATE_STRATEGY = "frame_rate_strategy";
  public static final String KEY_ENABLE_ANDROID_HDR2SDR_SUPPORT = "enable_android_hdr2sdr_support";
  public static final String KEY_ENABLE_ANDROID_HDR_PREVIEW_SUPPORT = "enable_android_hdr_preview_support";
  public static final String KEY_CAMERA_IS_IN_CAMERA2_BLOCKLIST = "ve_is_in_camera2_blocklist";
  /**
   * Separate from KEY_CAMERA_FPS_MAX further down. The two values share ve_camera_fps_ and differ
   * only in the last word.
   */
  public static final String KEY_CAMERA_FPS_RANGE = "ve_camera_fps_range";
  public static final String KEY_VE_CONTENT_ADAPTIVE_CODING_MODE = "ve_content_adaptive_coding_mode";
  public static final String KEY_ENABLE_DUET_GL_FINISH = "enable_duet_gl_finish";
  public static final String KEY_ENABLE_VIDEO_READER_HW_OVERLOAD_FALLBACK_OPT = "ve_enable_video_reader_hw_overload_fallback_opt";
  public static final String KEY_ENABLE_SEEK_PARALLEL_DECODE = "ve_enable_seek_parallel_decode";
  public static final String KEY_RENDER_LIB_FBO_OPT = "renderlib_fbo_opt";
  public static final String KEY_ENABLE_RENDER_LIB = "enable_render_lib";
  public static final String KEY_ENABLE_RENDER_ENCODE_RESOLUTION_ALIGN4 = "ve_enable_render_encode_resolution_align4";
  public static final String KEY_DISABLE_CAMERA_HDR = "ve_disable_camera_hdr";
  public static final String KEY_LOW_MEMORY_THRESHOLD = "ve_low_memory_threshold";
  public static final String KEY_IMAGE_ENABLE_OPTIMIZE_QUALITY = "ve_image_enable_optimize_quality";
  public static final String KEY_ENCODER_INITIAL_QP = "ve_encoder_initial_qp";
  public static final String KEY_ENABLE_SYS_IMAGE_DECODER = "ve_enable_sys_image_decoder";
  /**
   * The field name ends in _TMP, but the value is ve_async_set_sensor_data with no such suffix.
   */
  public static final String KEY_ASYNC_SET_SENSOR_DATA_TMP = "ve_async_set_sensor_data";
  public static final String KEY_USE_TITAN_RECORDER_ENGINE = "ve_use_titan_recorder_engine";
  public static final String KEY_CAMERA_ENABLE_PREVIEW_PURE_COLOR_BACKGROUND = "ve_camera_enable_preview_pure_color_background";
  public static final String KEY_CAMERA_PREVIEW_PURE_COLOR_BACKGROUND_RGBA = "ve_camera_preview_pure_color_background_rgba";
  public static final String KEY_CAMERA_AI_AUGMENTATION = "ve_camera_ai_augmentation";
  /**
   * The value adds _when_timeout, which the field name leaves out.
   */
  public static final String KEY_FORCE_CLOSE_CAMERA = "ve_force_close_camera_when_timeout";
  /**
   * The only value here that contains spaces. Code that splits on whitespace, or that expects
   * identifier-like keys, would not keep it as one key.
   */
  public static final String KEY_OPTIMIZE_SRV_UM = "optimize srv_um crash";
  public static final String KEY_CAMERA_WIDE_ANGLE = "ve_camera_wide_angle";
  public static final String KEY_COLOR_SPACE_2020 = "ve_color_space_for_2020";
  public static final String KEY_CAMERA_OPEN_CLOSE_SYNC = "ve_camera_open_close_sync";
  public static final String KEY_VE_SET_CAMERA_TWO_OUTPUT = "ve_set_camera_two_output";
  public static final String KEY_ENABLE_PART_REMUX = "ve_enable_part_remux";
  /**
   * The value, vesdk_use_bytevcremux_in_publish, shares almost no words with the field name. Keep
   * the two paired by reference, not by similarity.
   */
  public static final String KEY_ENABLE_BYTEVC1_REMUX = "vesdk_use_bytevcremux_in_publish";
  public static final String KEY_MV_USE_AMAZING_ENGINE = "mv_use_amazing_engine";
  public static final String KEY_ENABLE_COMPILE_HW_ENCODER_OPT = "ve_enable_compile_hw_encoder_opt";
  public static final String KEY_CAMERA_FRAME_UPDATE_INDEPENDENT_THREAD = "ve_camera_frame_update_independent_thread";
  public static final String KEY_ENABLE_ENCODE_OPERATING_RATE = "ve_enable_encode_operating_rate";
  public static final String KEY_CROP_ENCODE_OPERATING_RATE = "ve_crop_encode_operating_rate";
  public static final String KEY_COMPILE_CODEC_TYPE = "ve_compile_codec_type";
  public static final String KEY_COMPILE_HIDE_VE_METADATA = "ve_compile_hide_ve_metadata";
  /**
   * The only value here that starts with aeabtest_. A search for veabtest_ or ve_ does not find
   * it.
   */
  public static final String KEY_AUDIOSDK_USE_V2API = "aeabtest_v2api";
  public static final String KEY_VE_CAMERA_OUTPUT_UPDATE_STRATEGY = "ve_camera_output_and_update_strategy";
  public static final String KEY_HARDWARE_ENCODE_FALLBACK = "ve_hardware_encode_fallback";
  public static final String KEY_ENABLE_AMAZING_UNIT_UNIFY = "ve_enable_amazing_unit_unify";
  /**
   * veabtest_ plus camelCase again, so letter case is part of the key.
   */
  public static final String KEY_ENABLE_UP_SAMPLING_OPT = "veabtest_enableUpSamplingOpt";
  /**
   * The value, vesdk_audiomix_replace, has no word matching NEW and names the mixer differently
   * from the field name.
   */
  public static final String KEY_AUDIO_MIXER_NEW = "vesdk_audiomix_replace";
  public static final String KEY_ENABLE_RECORDER_NATIVE_API = "ve_enable_recorder_native_api";
  public static final String KEY_ENABLE_LV_AUDIO_GRAPH_REFACTOR = "ve_enable_lv_audio_graph_refactor";
  public static final String KEY_ENABLE_AMAZING_FEATURE_HANDLE_CACHE = "ve_enable_amazing_feature_handle_cache";
  public static final String KEY_ENABLE_AUDIO_TRACK_PLAY = "ve_enable_audio_track_play";
  /**
   * The value spells agfxcontext as one word with the vesdk_use_ prefix, while the field name says
   * ENABLE and CTX.
   */
  public static final String KEY_ENABLE_AGFX_CTX = "vesdk_use_agfxcontext";
  public static final String KEY_ENABLE_CANVAS_HANDLE_REUSE = "ve_enable_canvas_handle_reuse";
  public static final String KEY_ENABLE_TITAN_AUDIO_GRAPH_REFACTOR = "ve_enable_titan_audio_graph_refactor";
  public static final String KEY_DUET_AUDIO_DELAY_OPT = "ve_duet_audio_delay_opt";
  public static final String KEY_DUET_AUDIO_DELAY_MT_OPT = "ve_duet_audio_delay_mt_opt";
  public static final String KEY_OPT_FIRST_FRAME = "ve_opt_first_frame";
  public static final String KEY_ENABLE_AUDIO_READER_PRELOAD_REUSE = "ve_enable_audio_reader_preload_reuse";
  public static final String KEY_VIDEO_DURATION_OPT = "video_duration_opt";
  public static final String KEY_OPT_FIRST_FRAME_BYPASS_EFFECT_FRAME_CNT = "ve_opt_first_frame_bypass_effect_frame_cnt";
  public static final String KEY_ASYNC_DETECTION = "ve_async_detection";
  public static final String KEY_ENABLE_AMAZING_FEATURE_HANDLE_PRELOAD = "ve_enable_amazing_feature_handle_preload";
  public static final String KEY_ENABLE_BGM_MIC_DELAY_OPT = "ve_enable_bgm_mic_delay_opt";
  public static final String KEY_ENABLE_OPTIMIZE_AUDIO_DELAY = "ve_enable_optimize_audio_delay";
  /**
   * The value has the extra segment schdule before device_capability, which the field name lacks.
   * Copy the value exactly when looking this entry up elsewhere.
   */
  public static final String KEY_ENABLE_DEVICE_CAPABILITY_OPT = "ve_enable_schdule_device_capability_opt";
  public static final String KEY_ENABLE_OPEN_CAMERA1_OPTIMIZE = "ve_enable_open_camera1_optimize";
  public static final String KEY_ENABLE_FORWARD_ONGOINGSEEK_OPT = "ve_enable_forward_ongoingseek_opt";
  public static final String KEY_ENABLE_SEEK_BACKWARD_DROP_OPT = "ve_enable_seek_backward_drop_opt";
  public static final String KEY_ENABLE_SEEK_PRELOAD_DROP_FRAME = "ve_enable_seek_preload_drop_frame";
  /**
   * The value swaps word order against the field name (encode_buffer rather than buffer_encode).
   * Searching by the name's order will miss it.
   */
  public static final String KEY_ENABLE_BUFFER_ENCODE_OPERATING_RATE = "ve_enable_encode_buffer_operating_rate";
  /**
   * The value is ve_enable_concurrent_preload, without the _opt the field name ends with.
   */
  public static final String KEY_ENABLE_CONCURRENT_PRELOAD_OPT = "ve_enable_concurrent_preload";
  public static final String KEY_ENABLE_HWDECODE_DEQUEUE_INPUTBUFFER_OPT = "ve_enable_hwdecode_dequeue_inputbuffer_opt";
  public static final String KEY_ENABLE_CACHE_TIMESTAMP = "ve_enable_cache_timestamp";
  public static final String KEY_ENABLE_MATTING_USE_HW = "ve_enable_matting_use_hw";
  /**
   * The value mixes snake_case with a camelCase tail (parallelDecodeMatting), so its capital
   * letters must be kept.
   */
  public static final String KEY_ENABLE_PARALLEL_DECODE_MATTING = "ve_enable_parallelDecodeMatting";
  public static final String KEY_COMPILE_HW_BYTEVC1_MAX_PIXEL_COUNT = "ve_compile_hw_bytevc1_max_pixel_count";
  public static final String KEY_ENABLE_VBOOST = "ve_enable_vboost";
  /**
   * The value leaves out the word set, which the field name includes.
   */
  public static final String KEY_ENABLE_TITAN_FIX_EFF_SET_LANGUAGE = "ve_enable_titan_fix_eff_language";
  /**
   * PascalCase with no prefix, unlike every other value here. Any lowercasing or prefix filter
   * would drop or change it.
   */
  public static final String KEY_ENABLE_IMAGE_TEXTURE_CACHE = "EnableImageTextureCache";
  public static final String KEY_SMALL_WINDOW_DOUBLE_THREAD_DECODE = "ve_small_window_double_thread_decode";
  public static final String KEY_ENABLE_EDITOR_CONTEXT_QUEUE = "ve_enable_editor_context_queue";
  public static final String KEY_CAMERA_STABLIZATION = "ve_camera_stablization";
  public static final String KEY_ENABLE_HW_DECODER_SUPPORT_ROTATE = "ve_enable_hw_decoder_support_rotate";
  public static final String KEY_ENABLE_CODEC2_OUTPUT_FORMAT_ALIGN_16 = "ve_anable_codec2_output_format_align_16";
  public static final String KEY_BINGO_REFACTOR = "ve_enable_bingo_refactor";
  /**
   * A camelCase value beginning s_b, with no ve_ prefix and nothing in common with the field name
   * beyond the words graph and refactor.
   */
  public static final String KEY_GRAPH_REFACTOR = "s_bGraphRefactor";
  public static final String KEY_TITAN_RELEASE_GPU_RESOURCE = "ve_titan_release_gpu_resource";
  public static final String KEY_ENABLE_EDITOR_COMPILE_GL_CONTEXT_REUSE = "ve_enable_editor_compile_gl_context_reuse";
  public static final String KEY_COMPILE_REPORT = "ve_compile_report";
  public static final String KEY_SHOTSCREEN_DELAY_THRESHOLD = "ve_shotscreen_delay_threshold";
  public static final String KEY_SHOTSCREEN_DELAY_MAX_FRAME = "ve_shotscreen_delay_max_frame";
  public static final String KEY_ENABLE_RECORD_MPEG4 = "enable_record_mpeg4";
  public static final String KEY_CAMERA_FOCUS_TIMEOUT = "ve_camera_focus_timeout";
  public static final String KEY_ENABLE_CAMERA_METADATA = "ve_enable_camera_metadata";
  public static final String KEY_ENABLE_COMMON_EARBACK = "ve_enable_common_earback";
  public static final String KEY_ENABLE_THREE_BUFFER = "ve_enable_three_buffer";
  public static final String KEY_ASF_PROCESS_DELAY_FRAME_CNT = "ve_asf_process_delay_frame_cnt";
  public static final String KEY_ASF_INIT_DELAY_FRAME_CNT = "ve_asf_init_delay_frame_cnt";
  public static final String KEY_ASF_GPU_POWER_LEVEL = "ve_asf_gpu_power_level";
  public static final String KEY_ENABLE_VEIMAGE_GL_NEARST = "ve_enable_veimage_gl_nearst";
  /**
   * Separate from KEY_CAMERA_FPS_RANGE above. Only the final word of the two values differs.
   */
  public static final String KEY_CAMERA_FPS_MAX = "ve_camera_fps_max";
  public static final String KEY_COMPILE_GL_FENCE_AB = "ve_compile_gl_fence_ab";
  /**
   * The field name ends in _TEMP, but the value ve_recorder_fps_downgrade has no such suffix.
   */
  public static final String KEY_RECORDER_FPS_DOWNGRADE_TEMP = "ve_recorder_fps_downgrade";
  /**
   * These ve_onekey_ keys are separate entries from the enable_lens_edit_ keys above with similar
   * endings, such as day and night scene.
   */
  public static final String KEY_ONEKEY_DISABLE_DAY_SCENE = "ve_onekey_disable_day_scene";
  public static final String KEY_ONEKEY_DISABLE_NIGHT_SCENE = "ve_onekey_disable_night_scene";
  public static final String KEY_ONEKEY_PROCESS_ASF = "ve_onekey_process_asf";
  /**
   * The next value is this one plus _v2. They are distinct keys and must not be matched by prefix.
   */
  public static final String KEY_ONEKEY_PROCESS_HDR = "ve_onekey_process_hdr";
  public static final String KEY_ONEKEY_PROCESS_HDR_V2 = "ve_onekey_process_hdr_v2";
  public static final String KEY_ONEKEY_PROCESS_DENOISE = "ve_onekey_process_denoise";
  public static final String KEY_ONEKEY_PROCESS_ALGO_PARAMS = "ve_onekey_process_algo_params";
  public static final String KEY_ONEKEY_PROCESS_ASYNC_PROCESS = "ve_onekey_process_async_process";
  /**
   * The field name says ENABLE, but the value ve_limit_image_texture_size has no enable segment.
   */
  public static final String KEY_ENABLE_LIMIT_IMAGE_TEXTURE_SIZE = "ve_limit_image_texture_size";
  public static final String KEY_ONEKEY_CV_DETECT_FRAME = "ve_onekey_cv_detect_frame";
  public static final String KEY_ENABLE_ADAPTIVE_ENCODE_LEVEL = "ve_enable_adaptive_encode_level";
  /**
   * The value, enable_remux_color_info, has no ve_ prefix, and its word order differs from the
   * field name.
   */
  public static final String KEY_ENABLE_REMUX_INFO_COLOR_SPACE = "enable_remux_color_info";
  public static final String KEY_REPORT_FREQUENCY = "ve_report_frequency";
  public static final String KEY_ENABLE_VEIMAGE_P3DISPLAY = "ve_enable_veimage_p3display";
  /**
   * The value spells out calculate and adds img, where the field name has CAL and no image word.
   */
  public static final String KEY_ENABLE_DOWNSAMPLE_CAL_OPT = "ve_enable_img_downsample_calculate_opt";
  public static final String KEY_ENABLE_IMG_ADD_BLACK_BOARDER = "ve_enable_img_add_black_border";
  public static final String KEY_ENABLE_CAMERA_NOISE_REDUCE = "ve_enable_camera_noise_reduce";
  public static final String KEY_ENABLE_OPEN_CAMERA1_CRS = "ve_enable_open_camera1_crs";
  public static final String KEY_CAMERA_ENABLE_PREVIEW_FAKE_FRAME = "ve_camera_enable_preview_fake_frame";
  public static final String KEY_CAMERA_ENABLE_PREVIEW_FAKE_FRAME_GAUSSIAN_BLUR = "ve_camera_enable_preview_fake_frame_gaussian_blur";
  public static final String KEY_CAMERA_ENABLE_PREVIEWING_FALLBACK = "ve_camera_enable_previewing_fallback";
  /**
   * The field name drops ENABLE, but the value keeps it (ve_enable_pin_refactor).
   * KEY_BINGO_REFACTOR follows the same pattern.
   */
  public static final String KEY_PIN_REFACTOR = "ve_enable_pin_refactor";

  public static final String KEY_ENABLE_PIP_RESOLUTION_OPT = "ve_enable_pip_resolution_opt";

  /**
   * No prefix on the value. The neighbouring keys from here down start with ve_ or enable_.
   */
  public static final String KEY_REMUX_VIDEO_RES = "remux_video_res";

  /**
   * The next value inserts start_preview between retry and count. Both are distinct entries.
   */
  public static final String KEY_RETRY_COUNT = "ve_retry_count";

  public static final String KEY_RETRY_START_PREVIEW_COUNT = "ve_retry_start_preview_count";

  /**
   * Like most lens edit keys, the value starts with enable_ and has no ve_ prefix.
   */
  public static final String KEY_ENABLE_LENS_EDIT_PREVIEW_ASYNC_PROCESS = "enable_lens_edit_preview_async_process";

  public static final String KEY_ENABLE_MEMORY_MODE = "ve_enable_memory_mode";

  /**
   * The value reorders the words to compile_buffer_hw_encode, against BUFFER_HW_COMPILE in the
   * field name.
   */
  public static final String KEY_ENABLE_BUFFER_HW_COMPILE = "ve_enable_compile_buffer_hw_encode";
  public static final String KEY_ENABLE_COMPILE_TIMEOUT_DIAGNOSIS = "ve_enable_compile_timeout_diagnosis";
  /**
   * ve_enable_luma_detect is a prefix of ve_enable_luma_detect_ec (KEY_ENABLE_LUMA_DETECT_EC), so
   * only an exact comparison keeps the two apart.
   */
  public static final String KEY_ENABLE_LUMA_DETECT = "ve_enable_luma_detect";
  public static final String KEY_LUMA_DETECT_EC_EXE_RATE = "ve_luma_detect_ec_exe_rate";

  /**
   * veabtest_ plus camelCase. The next value, crossplat_glbase_fbo, has no prefix at all, although
   * the three keys share crossplat.
   */
  public static final String KEY_ENABLE_CROSSPLAT_CANVAS_OPT = "veabtest_enableCrossplatCanvasOpt";
  public static final String KEY_CROSSPLAT_GLBASE_FBO = "crossplat_glbase_fbo";
  /**
   * The value extends the one two fields up with Downscale before Opt. Both are distinct camelCase
   * keys.
   */
  public static final String KEY_ENABLE_CROSSPLAT_CANVAS_DOWNSCALE_OPT = "veabtest_enableCrossplatCanvasDownscaleOpt";

  public static final String KEY_ENABLE_RECORD_HEVC = "ve_enable_record_hevc";

  public static final String KEY_ENABLE_PRELOAD_EFFECT_RES = "ve_enable_preload_effect_res";

  public static final String KEY_ENABLE_AUDIO_GBU_REFACTOR = "ve_enable_audio_gbu_refactor";

  public static final String KEY_ENABLE_EDIT_RECORD_UNIT_UNIFY = "ve_enable_edit_record_unit_unify";

  public static final String KEY_ENABLE_EFFECT_RENDER_WITHOUT_GLREADPIXELS = "ve_enable_effect_render_without_glreadpixels";

  public static final String KEY_ENABLE_FILE_INFO_CACHE = "ve_enable_file_info_cache";

  public static final String KEY_ENABLE_GLFLUSH_OPT = "ve_enable_glflush_opt";

  /**
   * The value continues in camelCase after ve_enable_, so its capital letters must be kept.
   */
  public static final String KEY_ENABLE_IMAGE_ALGORITHM_REUSE_AND_OPT_FOR_AMAZING = "ve_enable_imageAlgorithmReuseAndOptForAmazing";

  public static final String KEY_ENABLE_LIMIT_MIN_ENCODE_FPS = "ve_enable_limit_min_encode_fps";

  public static final String KEY_ENABLE_FIX_DETACH_WAV_FORMAT = "ve_enable_fix_detach_wav_format";

  /**
   * This value and the next share the ve_enable_recorder_ prefix and differ only in the words
   * after it.
   */
  public static final String KEY_ENABLE_RECORDER_LOWMEM_ASYNC_MODE = "ve_enable_recorder_lowmem_async_mode";
  public static final String KEY_ENABLE_RECORDER_BITRATIO_CALIBRATE = "ve_enable_recorder_bitratio_calibrate";

  public static final String KEY_ENABLE_BACKGROUND_STRATEGY = "ve_enable_background_strategy";

  /**
   * Plain ve_enable_ value that matches the field name word for word.
   */
  public static final String KEY_ENABLE_BYTEBENCH = "ve_enable_bytebench";

  /**
   * These last three values share the privacy_error_ prefix and have no ve_ prefix. Each is its
   * own key, differing only in the final words.
   */
  public static final String KEY_PRIVACY_ERROR_ACTION = "privacy_error_action";
  public static final String KEY_PRIVACY_ERROR_CHECK_INTERVAL = "privacy_error_check_interval";
  public static final String KEY_PRIVACY_ERROR_CHECK_THRESHOLD = "privacy_error_check_threshold";
}
