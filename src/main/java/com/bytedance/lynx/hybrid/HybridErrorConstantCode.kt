/*
 * Collects integer error codes for Lynx loading, web loading, resource loading and kit setup as
 * compile-time constants.
 */
package com.bytedance.lynx.hybrid

object HybridErrorConstantCode {
  /**
   * lynx error code
   */
  const val LynxLoadError = 210
  /**
   * This shares the value 205 with WebLoadReviceError, so a caller cannot tell the two apart by
   * the number alone.
   */
  const val ForestLoadEmptyBytesError = 205

  /**
   * web error code
   */
  const val WebLoadReviceError = 205
  const val WebLoadReceivedHttpError = 206
  const val WebLoadResourceReviceError = 207
  const val WebLoadReceivedSslError = 208

  /**
   *Hybrid Resource Loader Error Code
   * 200~210
   */
  const val ResourceLoaderStreamEmptyError = 202
  const val ResourceLoaderSteamWriteError = 203
  const val ResourceLoadTemplateError = 204
  /**
   * This is declared last but has the lowest value in the 201–207 resource and web block.
   */
  const val URLEmptyError = 201

  /**
   * common error code
   */
  const val CallPrepareBlockFailed = 22
  const val LynxKitInitFailed = 21
  const val LynxKitIintError = 23
  const val LynxKitNotInit = 101
  const val WebKitNotInit = 102
  const val HybridKitTypeError = 103
}
