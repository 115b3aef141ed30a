/*
 * Robolectric tests of the login flow. On the landing screen they cover the links, the skip to
 * MainActivity for a stored session and the double-back exit. On LoginActivity1 they cover the
 * SMS-code and password tabs. A session counts as stored when MMKV holds isLoginAgain as false. A
 * successful login saves the token, that flag and the phone number, the same keys AppTest.login
 * writes.
 */
package com.sollerex.shanxinxin

import android.view.View
import android.widget.Button
import com.blankj.utilcode.util.EncryptUtils
import com.sollerex.shanxinxin.backend.BackendServer
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.ui.activiity.LoginActivity
import com.sollerex.shanxinxin.ui.activiity.LoginActivity1
import com.sollerex.shanxinxin.ui.activiity.MainActivity
import com.sollerex.shanxinxin.ui.activiity.RegisterActivity
import com.sollerex.shanxinxin.ui.activiity.WebActivity
import com.sollerex.shanxinxin.ui.fragment.Login2PasswordFragment
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {
    @Test
    fun landingOffersRegisterLoginAndPrivacyWhenLoggedOut() {
        val landing = launch(LoginActivity::class.java)
        landing.click(R.id.tv_register)
        started(RegisterActivity::class.java)
        landing.click(R.id.tv_privacy)
        // The privacy link opens WebActivity with its title in the extras under
        // Constants.BUNDLE.title.
        assertEquals("用户隐私政策", started(WebActivity::class.java).extra(Constants.BUNDLE.title))
        landing.click(R.id.btn_login)
        started(LoginActivity1::class.java)
    }

    @Test
    fun landingGoesToMainWhenLoggedIn() {
        MMKVUtils.putBoolean("isLoginAgain", false)
        // With isLoginAgain false, the landing screen finishes during setup and starts
        // MainActivity.
        assertTrue(launch(LoginActivity::class.java).isFinishing)
        started(MainActivity::class.java)
    }

    @Test
    fun twoBackPressesWithinTwoSecondsExit() {
        val landing = launch(LoginActivity::class.java)
        // The first press only shows a toast and keeps the screen open; the second press finishes
        // it.
        landing.onBackPressed()
        assertEquals(string(R.string.再按一次退出), toast())
        assertFalse(landing.isFinishing)
        landing.onBackPressed()
        assertTrue(landing.isFinishing)
    }

    @Test
    fun smsCodeNeedsAPhoneThenIsSentAndCountsDown() {
        val screen = launch(LoginActivity1::class.java)
        // Waits until the code button is in the view tree before using it.
        until { screen.findViewById<View>(R.id.btn_auth_code) != null }
        screen.click(R.id.btn_auth_code)
        assertEquals(string(R.string.手机号不能为空), toast())
        screen.type(R.id.et_phone_number, "13900000001")
        // With a phone number, the code is requested. The backend records it, and the button stays
        // disabled while the countdown runs.
        screen.click(R.id.btn_auth_code)
        assertEquals(string(R.string.验证码已发送), toast())
        until { BackendServer.codeFor("13900000001") != null }
        assertFalse(screen.findViewById<Button>(R.id.btn_auth_code).isEnabled)
    }

    @Test
    fun loginBySmsCodeStoresTheSession() {
        val screen = launch(LoginActivity1::class.java)
        until { screen.findViewById<View>(R.id.btn_auth_code) != null }
        screen.type(R.id.et_phone_number, "13900000002")
        screen.click(R.id.btn_auth_code)
        until { BackendServer.codeFor("13900000002") != null }
        // The code the backend recorded for this phone is typed in, so the login uses the code
        // that was issued.
        screen.type(R.id.et_auth_code, BackendServer.codeFor("13900000002"))
        screen.click(R.id.btn_login)
        started(MainActivity::class.java)
        assertTrue(MMKVUtils.getString("token").isNotEmpty())
        assertFalse(MMKVUtils.getBoolean("isLoginAgain"))
        assertEquals("13900000002", MMKVUtils.getString("phonenumber"))
    }

    @Test
    fun passwordTabLogsInWithTheRightPasswordAndToastsAWrongOne() {
        val phone = "13900000003"
        val token = login(phone)
        // The helper's stored session is cleared so the app starts logged out, while the returned
        // token is kept for the call below.
        MMKVUtils.putString("token", "")
        val md5 = EncryptUtils.encryptMD5ToString("secret1").uppercase()
        // Sets the account password at the backend to the uppercase MD5 hex of the test password,
        // using the SMS code the helper requested.
        call("POST", "user/password/", token, "password" to md5, "msgCode" to BackendServer.codeFor(phone), "phone" to phone)
        val screen = launch(LoginActivity1::class.java)
        screen.click(R.id.tv_password)
        until { screen.supportFragmentManager.fragments.any { it is Login2PasswordFragment && it.view != null } }
        // Tapping tv_password selects that tab and shows Login2PasswordFragment.
        assertTrue(screen.findViewById<View>(R.id.tv_password).isSelected)
        screen.type(R.id.et_phone_number, phone)
        screen.type(R.id.et_password, "wrong")
        screen.click(R.id.btn_login)
        // A wrong password brings back the backend's message as a toast, and no screen is started.
        until { toast() == "密码错误" }
        screen.type(R.id.et_password, "secret1")
        Thread.sleep(1100)
        screen.click(R.id.btn_login)
        started(MainActivity::class.java)
        assertTrue(MMKVUtils.getString("token").isNotEmpty())
    }
}
