/*
 * Holds one camera pose and intrinsic matrix and renders them, with the image size, as OpenCV
 * FileStorage XML text. Callers set t, q and matrix, check() reports whether all three are filled,
 * xml() writes them out, and clear() resets them to empty arrays.
 */
package com.quasavex.mrc.business.bean

import app.video.editor.AppEnv

/**
 * Each default asks AppEnv for the preview size at the moment the object is built.
 */
class SlamResult(
  val width: Int = AppEnv.getPreviewSize().width,
  val height: Int = AppEnv.getPreviewSize().height
) {

  var t = DoubleArray(0)
  var q = DoubleArray(0)
  var matrix = DoubleArray(0)

  /**
   * Only tests that the arrays are non-empty, not their lengths, while xml() still needs at least
   * nine matrix values, three t values and four q values.
   */
  public fun check(): Boolean {
    return t.isNotEmpty() && q.isNotEmpty() && matrix.isNotEmpty()
  }

  fun clear() {
    t = DoubleArray(0)
    q = DoubleArray(0)
    matrix = DoubleArray(0)
  }

  /**
   * Reads fixed indices, so calling it before the arrays are set throws an index exception. The
   * matrix goes out row-major as nine numbers, and distortion, raw translation and raw rotation
   * are always zeros.
   */
  fun xml(): String {
    return StringBuilder("""<?xml version="1.0"?>
<opencv_storage>
    <camera_id>1</camera_id>
    <camera_name>Reality Mixer Camera</camera_name>
    <image_width>${width}</image_width>
    <image_height>${height}</image_height>
    <camera_matrix type_id="opencv-matrix">
        <rows>3</rows>
        <cols>3</cols>
        <dt>d</dt>
        <data>${matrix[0]} ${matrix[1]} ${matrix[2]} ${matrix[3]} ${matrix[4]} ${matrix[5]} ${matrix[6]} ${matrix[7]} ${matrix[8]}</data>
    </camera_matrix>
    <distortion_coefficients type_id="opencv-matrix">
        <rows>8</rows>
        <cols>1</cols>
        <dt>d</dt>
        <data>0. 0. 0. 0. 0. 0. 0. 0.</data>
    </distortion_coefficients>
    <translation type_id="opencv-matrix">
        <rows>3</rows>
        <cols>1</cols>
        <dt>d</dt>
        <data>${t[0]} ${t[1]} ${t[2]}</data>
    </translation>
    <rotation type_id="opencv-matrix">
        <rows>4</rows>
        <cols>1</cols>
        <dt>d</dt>
        <data>${q[0]} ${q[1]} ${q[2]} ${q[3]}</data>
    </rotation>
    <attachedDevice>3</attachedDevice>
    <camDelayMs>0</camDelayMs>
    <chromaKeyColorRed>0</chromaKeyColorRed>
    <chromaKeyColorGreen>255</chromaKeyColorGreen>
    <chromaKeyColorBlue>0</chromaKeyColorBlue>
    <chromaKeySimilarity>6.0000002384185791e-01</chromaKeySimilarity>
    <chromaKeySmoothRange>2.9999999329447746e-02</chromaKeySmoothRange>
    <chromaKeySpillRange>5.9999998658895493e-02</chromaKeySpillRange>
    <raw_translation type_id="opencv-matrix">
        <rows>3</rows>
        <cols>1</cols>
        <dt>d</dt>
        <data>0.0 0.0 0.0</data>
    </raw_translation>
    <raw_rotation type_id="opencv-matrix">
        <rows>4</rows>
        <cols>1</cols>
        <dt>d</dt>
        <data>0.0 0.0 0.0 0.0</data>
    </raw_rotation>
</opencv_storage>""").toString()
  }
}
