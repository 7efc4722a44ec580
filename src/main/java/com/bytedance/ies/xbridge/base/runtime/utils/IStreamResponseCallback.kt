/*
 * Declares a callback that receives a stream connection, which may be null.
 */
package com.bytedance.ies.xbridge.base.runtime.utils

import com.bytedance.ies.xbridge.base.runtime.network.AbsStreamConnection

interface IStreamResponseCallback {
  fun handleConnection(connection: AbsStreamConnection?)
}
