/*
 * Plays an audio message by running PlayAudioCoroutine as a flow over a fresh MediaPlayer. The
 * player is stopped when the flow ends and failures are logged. Emitted values go to
 * PlaybackProgressCollector, and each call builds its own MediaPlayer, so concurrent calls share
 * no player.
 */
package com.quasavex.assistant.im.impl

import android.media.MediaPlayer
import app.im.audio.AudioErrorLogCoroutine
import app.im.audio.PlayAudioCoroutine
import app.im.audio.StopAudioCoroutine
import app.chat.listener.StringPairListener
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class PlayAudioMessageCoroutine(
    private val messageService: MessageServiceImpl,
    private val message: Message,
    private val callback: StringPairListener,
    private val conversationId: String,
    private val msgUuid: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val processor = messageService.audioMessageProcessor
        Logger.i("AudioMessageProcessor", "playAudio message: $message")
        val mediaPlayer = MediaPlayer()
        flow(PlayAudioCoroutine(message, mediaPlayer))
            .onCompletion(StopAudioCoroutine(mediaPlayer))
            .catch(AudioErrorLogCoroutine(message))
            .flowOn(Dispatchers.Default)
            .collect(PlaybackProgressCollector(callback, conversationId, msgUuid))
    }
}
