/*
 * Receives a mark-read result through IResult and casts a successful response to MarkReadResult.
 */
package app.message

import com.bytedance.picovr.domain.sportcenter.ext.IResult
import com.quasavex.assistantphone.base.bean.v2.MarkReadResult

/**
 * 标记已读任务
 */
class MarkReadCallback : IResult {
    override fun onSuccess(response: Any) {
        val res = response as MarkReadResult
    }

    override fun onFailed(e: Throwable) {
    }
}
