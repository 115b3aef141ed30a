package com.sollerex.shanxinxin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import java.security.Permission
import java.time.Duration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sollerex.shanxinxin.backend.BackendServer
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Runs the app from its manifest under Robolectric against the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val backend = "http://127.0.0.1:" + BackendServer.start(0)

        init {
            System.setProperty("shanxinxin.backend", backend)
        }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtBackend() {
        check(backend.isNotEmpty())
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** Runs the main looper until [done] holds, while the network threads answer. */
    fun until(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    /** Lets the backend answer when the screen is expected to show nothing new. */
    fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(25)
    }

    /** Runs [block] with System.exit refused, as the exit and crash paths call it. */
    fun withoutExit(block: () -> Unit) {
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit")
        })
        try {
            block()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun string(id: Int): String = app.getString(id)
    fun Intent.extra(key: String) = getBundleExtra("EXTRABUNDLE")!!.get(key)

    /** The message of the dialog that CommonViewModel.enCode shows. */
    fun enCodeMessage(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_msg)?.text?.toString()

    fun <T : Activity> launch(cls: Class<T>, extras: Bundle? = null): T =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtra("EXTRABUNDLE", extras)).setup().get()

    /** Waits for the app to start [cls] and returns its intent. */
    fun started(cls: Class<*>): Intent {
        var found: Intent? = null
        until {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == cls.name }?.let { found = it }
            found != null
        }
        return found!!
    }

    fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_tv)?.text?.toString()

    fun call(method: String, path: String, token: String = "", vararg form: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url("$backend/sxx/$path").header("token", token)
            .method(method, if (method == "GET") null else body).build()
        return OkHttpClient().newCall(request).execute().use { JsonParser().parse(it.body()!!.string()).asJsonObject }
    }

    /** Logs [phone] in by SMS code at the backend and stores the session as the login screens do. */
    fun login(phone: String): String {
        call("POST", "msg-code/", "", "phone" to phone)
        val token = call("POST", "user/", "", "phone" to phone, "msgCode" to BackendServer.codeFor(phone), "loginType" to "1")
            .getAsJsonObject("data")["token"].asString
        MMKVUtils.putString("token", token)
        MMKVUtils.putBoolean("isLoginAgain", false)
        MMKVUtils.putString("phonenumber", phone)
        return token
    }
}
