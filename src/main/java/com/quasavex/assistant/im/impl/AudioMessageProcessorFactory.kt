/*
 * Supplies the initializer for a lazy delegate, so AudioMessageProcessor is built on first use
 * with the IM client's application context.
 */
package com.quasavex.assistant.im.impl

import app.im.audio.AudioMessageProcessor
import com.bytedance.im.core.client.IMClient

/**
 * 此处使用了Function0是为了进行懒加载处理
 */
internal object AudioMessageProcessorFactory : Function0<AudioMessageProcessor> {
    override fun invoke(): AudioMessageProcessor {
        return AudioMessageProcessor(IMClient.inst().context.applicationContext)
    }
}
