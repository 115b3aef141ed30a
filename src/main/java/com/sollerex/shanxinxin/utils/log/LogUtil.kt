/*
 * Logs any value at error level, tagged with where the call came from and whether it ran on the
 * main thread.
 */
package com.sollerex.shanxinxin.utils.log

import android.os.Looper
import com.blankj.utilcode.util.LogUtils

object LogUtil {
    fun e(str: Any) {
        // Index 1 is the caller of e(); index 0 is e() itself.
        val traceElement = Throwable().stackTrace[1]
        val methodName = traceElement.methodName
        val lineNumber = traceElement.lineNumber
        val className = traceElement.className.substringAfterLast('.')
        LogUtils.e(
            "nova:$className****$lineNumber******$methodName*********isMainThread:${Looper.myLooper() === Looper.getMainLooper()}",
            "\n                        $str                    \n"
        )
    }
}
