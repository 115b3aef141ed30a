/*
 * Installs a process-wide uncaught-exception handler and lets the error screen read back the text
 * it records. The text holds the crashing thread's name, a blank line, then the full stack trace.
 * getAllErrorDetailsFromIntent returns that text, or an empty string when the extra is absent.
 */
package com.sollerex.shanxinxin.utils.crash

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import com.sollerex.shanxinxin.ui.activiity.ErrorActivity

/**
 * Opens ErrorActivity with the crash details, then passes the crash to the handler installed
 * before (blankj CrashUtils).
 */
object CatcherUtils {
    private const val EXTRA_ERROR_DETAILS = "error_details"

    fun init(application: Application) {
        // The current handler is captured before it is replaced, so a crash still reaches it. If
        // none was set, only the error screen is opened.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            val intent = Intent(application, ErrorActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(EXTRA_ERROR_DETAILS, "Thread: ${thread.name}\n\n${Log.getStackTraceString(e)}")
            // The activity is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK; FLAG_ACTIVITY_CLEAR_TASK drops whatever activities that task
            // already holds.
            application.startActivity(intent)
            previous?.uncaughtException(thread, e)
        }
    }

    fun getAllErrorDetailsFromIntent(context: Context, intent: Intent): String =
        intent.getStringExtra(EXTRA_ERROR_DETAILS) ?: ""
}
