/*
 * Keeps speech recognizers in a map keyed by an integer handle. createAsrEngine builds and
 * configures one and returns its handle, and the other methods look it up by that handle. Handles
 * not in the map are ignored. The map is read and written only inside synchronized blocks, while
 * engine calls and task dispatch run outside the lock.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.client.IMClient
import com.quasavex.assistant.im.service.IAsrService
import app.chat.listener.MediaPlayerListener
import app.im.audio.DelayedStopTask
import app.im.audio.SpeechRecognizer
import app.im.audio.StartRecordTask
import app.core.notify.AppContext as NotifyAppContext

class AsrServiceImpl : IAsrService {

  private val processors = mutableMapOf<Int, SpeechRecognizer>()

  override fun createAsrEngine(
    verbose: Boolean,
    callback: MediaPlayerListener
  ): Int {
    // Falls back to "0" when the bridge or its uid is null, so the uid option is always set.
    val accountId = IMClient.inst().bridge?.uid?.toString() ?: "0"

    val processor = SpeechRecognizer(NotifyAppContext.sContext, verbose, accountId, callback).let {
      // The engine is created before any option is set. It is initialized only after all options
      // and the listener are in place, and that result is only logged.
      it.engine.createEngine()

      it.engine.setOptionString("log_level", "FATAL")
      it.engine.setOptionString("debug_path", it.application.filesDir.absolutePath)
      it.engine.setOptionString("appid", "pico_im_phone")
      it.engine.setOptionString("uid", it.accountId)
      it.engine.setOptionInt(
        "sample_rate",
        16000
      )
      it.engine.setOptionString(
        "recorder_data_source_type",
        "Recorder"
      )
      it.engine.setOptionInt(
        "channel",
        1
      )
      it.engine.setOptionBoolean(
        "enable_get_volume",
        true
      )
      // When verbose is true, a plain recorder engine writes to the audio dir. Otherwise a
      // streaming ASR engine with server options is configured.
      if (it.verbose) {
        it.engine.setOptionString(
          "engine_name",
          "recorder"
        )
        it.engine.setOptionString(
          "rec_path",
          it.getAudioDir()
        )
      } else {
        it.engine.setOptionString(
          "engine_name",
          "asr"
        )
        it.engine.setOptionString(
          "asr_rec_path",
          it.getAudioDir()
        )
        it.engine.setOptionString(
          "asr_uri",
          "/api/v2/asr"
        )
        it.engine.setOptionString(
          "asr_cluster",
          "input_streaming_im_zh"
        )
        it.engine.setOptionBoolean(
          "asr_show_nlu_punctuation",
          true
        )

        // Auto-stop is off and recording is kept alive, which leaves ending the session to
        // stopRecord.
        it.engine.setOptionBoolean(
          "asr_auto_stop",
          false
        )
        it.engine.setOptionBoolean(
          "asr_keep_recording",
          true
        )
      }

      it.engine.setListener(it)
      val res = it.engine.initEngine()
      Logger.i(it.tag, "init speech engine,  result: $res")
      it
    }
    synchronized(processors) {
      // The recognizer's hashCode serves as both the map key and the handle returned to the
      // caller.
      processors[processor.hashCode()] = processor
    }
    return processor.hashCode()
  }

  /**
   * Removal happens under the lock and destruction outside it. A second release of the same handle
   * finds nothing and does nothing.
   */
  override fun releaseAsrEngine(hash: Int) {
    synchronized(processors) {
      processors.remove(hash)
    }?.let {
      it.engine.setListener(null)
      it.engine.destroyEngine()
      Logger.i(it.tag, "releaseEngine speech engine")
    }
  }

  override fun startRecord(hash: Int) {
    synchronized(processors) {
      processors[hash]
    }?.let {
      it.executor.execute(StartRecordTask(it))
    }
  }

  override fun stopRecord(hash: Int, longDelay: Boolean) {
    synchronized(processors) {
      processors[hash]
    }?.let {
      // The stop task goes to the same recognizer's executor as the start task, and longDelay is
      // passed straight through to DelayedStopTask.
      it.executor.execute(DelayedStopTask(it, longDelay))
    }
  }
}
