/*
 * Robolectric tests of app start-up. The application starts its initialize service, and the splash
 * asks for privacy consent in a dialog whose policy title opens the bundled policy page. Accepting
 * records consent and goes to login, declining finishes without consent, and a stored consent
 * skips the dialog. The last test makes the service install a crash handler, then checks that a
 * crash opens the error screen and that its exit button finishes both screens.
 */
package com.sollerex.shanxinxin

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.servers.InitializeService
import com.sollerex.shanxinxin.ui.activiity.ErrorActivity
import com.sollerex.shanxinxin.ui.activiity.LoginActivity
import com.sollerex.shanxinxin.ui.activiity.SplashActivity
import com.sollerex.shanxinxin.ui.activiity.WebActivity
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashTest : AppTest() {
    @Test
    fun appStartsItsServiceThenSplashAsksConsent() {
        assertTrue(app is App)
        assertEquals(InitializeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        launch(SplashActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.content).text.contains("《用户隐私政策》"))
        dialog.findViewById<TextView>(R.id.tv_right_btn).performClick()
        assertTrue(MMKVUtils.getBoolean(Constants.SP.KEY_PRIVACY_STATUS, false))
        started(LoginActivity::class.java)
    }

    @Test
    fun redTitlesOpenThePolicyAndDeclineExits() {
        val splash = launch(SplashActivity::class.java)
        // The dialog text must hold exactly one clickable span, the policy title. Clicking it must
        // start WebActivity with the bundled asset URL.
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content)
        (content.text as Spanned).getSpans(0, content.length(), ClickableSpan::class.java).single().onClick(content)
        assertEquals("file:///android_asset/shanzhiprivacy.html", started(WebActivity::class.java).extra(Constants.BUNDLE.web_url))
        // Opening the asset shows that the policy file the URL points at is packaged with the app.
        app.assets.open("shanzhiprivacy.html").close()
        withoutExit { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_left_btn).performClick() }
        assertTrue(splash.isFinishing)
        assertFalse(MMKVUtils.getBoolean(Constants.SP.KEY_PRIVACY_STATUS, false))
    }

    @Test
    fun laterLaunchesGoStraightToLogin() {
        MMKVUtils.putBoolean(Constants.SP.KEY_PRIVACY_STATUS, true)
        assertTrue(launch(SplashActivity::class.java).isFinishing)
        started(LoginActivity::class.java)
    }

    @Test
    fun crashOpensTheErrorScreenWhoseButtonExits() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Creates and starts the initialize service from the intent the app sent. That start is
        // what replaces the default uncaught-exception handler, which the next line waits for.
        Robolectric.buildService(InitializeService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        until { Thread.getDefaultUncaughtExceptionHandler() !== before }
        val login = launch(LoginActivity::class.java)
        withoutExit { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom")) }
        // Puts the previous handler back, so that later tests are not routed to the app's crash
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(before)
        // The started ErrorActivity intent is built into a live activity by hand, so its text can
        // be read. The text must carry the exception's class and message.
        val error = Robolectric.buildActivity(ErrorActivity::class.java, started(ErrorActivity::class.java)).setup().get()
        assertTrue(error.text(R.id.btn_error_info).contains("IllegalStateException: boom"))
        error.click(R.id.btn_exit_app)
        assertTrue(login.isFinishing && error.isFinishing)
    }
}
