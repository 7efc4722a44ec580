/*
 * Runs a mm:ss recording clock exposed as LiveData for the UI. startTimer resets the count and
 * launches a loop in the given scope that ticks once per second, updating mRecordTime on the main
 * thread. stopTimer only lowers flags; the loop then posts "00:00", hides the clock through
 * isRecordTimeShow and ends. If the scope is cancelled instead, the loop ends without that reset.
 */
package com.quasavex.mrc.business.utils

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordTimer(private val scope: CoroutineScope) {

    private var mTimerFlag = false

    private var mIntervalFlag = false

    /**
     * Elapsed milliseconds, changed only inside the main-thread block and always a multiple of
     * 1000.
     */
    private var mCumulativeTime = 0L

    private var mTimerJob: Job? = null

    val mRecordTime = MutableLiveData("00:00")

    val isRecordTimeShow: MutableLiveData<Boolean> = MutableLiveData(false)

    //time:单位秒
    private fun calculateTimeStr(time: Float): String {
        // Worked values: 75 s gives second 15 and minute 1.25, printed as "01:15"; 605 s gives
        // "10:05"; 120 s gives "02:00"; 6000 s gives "100:00".
        val second = time % 60
        val minute = time / 60
        return if (second == 0f) {
            if (minute >= 10f) {
                "${minute.toInt()}:00"
            } else {
                "0${minute.toInt()}:00"
            }
        } else {
            if (minute >= 10f) {
                if (second > 9f) {
                    "${minute.toInt()}:${second.toInt()}"
                } else {
                    "${minute.toInt()}:0${second.toInt()}"
                }
            } else {
                if (second > 9f) {
                    StringBuilder().append('0')
                        .append(minute.toInt()).append(':')
                        .append(second.toInt()).toString()
                } else {
                    StringBuilder().append('0')
                        .append(minute.toInt()).append(":0")
                        .append(second.toInt()).toString()
                }
            }
        }
    }

    fun startTimer() {
        // stopTimer clears mIntervalFlag, so the check below always passes and a restart begins
        // from zero.
        stopTimer()
        if (!mIntervalFlag) {
            isRecordTimeShow.value = true
            mTimerFlag = true
            mIntervalFlag = true
            mCumulativeTime = 0L
            // Cancelling the old loop stops it before it can post its own reset over the new
            // display.
            mTimerJob?.cancel()
            mTimerJob = scope.launch(Dispatchers.IO) {
                while (true) {
                    if (mTimerFlag) {
                        // The count rises only after each full second, so the first update reads
                        // "00:01".
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            mCumulativeTime += 1000
                            mRecordTime.value = calculateTimeStr(mCumulativeTime / 1000f)
                        }
                    } else {
                        // Uses postValue because this branch runs on the IO dispatcher.
                        mRecordTime.postValue("00:00")
                        isRecordTimeShow.postValue(false)
                        break
                    }
                }
            }

        }
    }

    fun stopTimer() {
        // The job is not cancelled: it finishes its current delay and one more update, then sees
        // the flag and resets the display.
        mTimerFlag = false
        mIntervalFlag = false
    }

}
