package com.bytedance.ies.stark.framework.service.remote

/**
 * Only the message reaches Exception, because code is a plain constructor parameter.
 */
class HttpException(
    code: Int,
    message: String?
) : Exception(message)
