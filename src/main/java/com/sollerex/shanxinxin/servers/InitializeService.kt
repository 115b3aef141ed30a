package com.sollerex.shanxinxin.servers

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.sollerex.shanxinxin.ui.view.tbs.X5WebProxy
import com.sollerex.shanxinxin.utils.crash.CatcherUtils

/**
 * Runs the app's background set-up on the IntentService worker thread, then stops itself.
 */
class InitializeService : IntentService("InitializeService") {

    override fun onHandleIntent(intent: Intent?) {
        X5WebProxy.getInstance(this).init()
        CatcherUtils.init(application)
    }

    companion object {
        fun start(context: Context) {
            context.startService(Intent(context, InitializeService::class.java))
        }
    }
}
