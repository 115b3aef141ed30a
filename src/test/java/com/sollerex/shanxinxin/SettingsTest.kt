/*
 * Robolectric tests of the settings screen and the password screens, run against the test backend.
 * They check that clearing the cache deletes files and changes the shown size, and that each row
 * opens its page. The password row picks the set or the change screen by whether the user already
 * has a password, and logging out flags a new login. The password tests read the backend's current
 * SMS code through BackendServer.codeFor and compare the stored password as an uppercase MD5 hex
 * string.
 */
package com.sollerex.shanxinxin

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.EncryptUtils
import com.sollerex.shanxinxin.backend.BackendServer
import com.sollerex.shanxinxin.ui.activiity.AboutActivity
import com.sollerex.shanxinxin.ui.activiity.ChangePasswordActivity
import com.sollerex.shanxinxin.ui.activiity.LoginActivity
import com.sollerex.shanxinxin.ui.activiity.MineSettingActivity
import com.sollerex.shanxinxin.ui.activiity.OpinionActivity
import com.sollerex.shanxinxin.ui.activiity.PassWordActivity
import com.sollerex.shanxinxin.ui.activiity.WebActivity
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class SettingsTest : AppTest() {
    /**
     * Uppercase hex MD5 of the text, the form the backend returns for a stored password. For
     * example, md5("1234567") is what the GET must give after the set test.
     */
    private fun md5(text: String) = EncryptUtils.encryptMD5ToString(text).uppercase()

    @Test
    fun settingsOpenEachPageClearTheCacheAndLogOut() {
        val phone = "13900000060"
        val token = login(phone)
        // A 4096-byte file gives the cache something to clear, so the shown size must differ after
        // the click and the file must be gone.
        val junk = File(app.cacheDir, "junk").apply { writeBytes(ByteArray(4096)) }
        val screen = launch(MineSettingActivity::class.java)
        val cache = screen.findViewById<View>(R.id.cardview_cache).findViewById<TextView>(R.id.tv_right_enter)
        val size = cache.text.toString()
        cache.performClick()
        assertEquals(string(R.string.清除成功), toast())
        assertFalse(junk.exists())
        assertNotEquals(size, cache.text.toString())
        screen.click(R.id.cardview_about)
        started(AboutActivity::class.java)
        screen.click(R.id.cardview_opinion)
        started(OpinionActivity::class.java)
        screen.click(R.id.tv_privacy)
        started(WebActivity::class.java)
        // Before the POST the user has no password, and the row opens PassWordActivity. After the
        // POST sets one, the same row opens ChangePasswordActivity.
        screen.click(R.id.cardview_password)
        started(PassWordActivity::class.java)
        call("POST", "user/password/", token, "password" to md5("secret1"), "msgCode" to BackendServer.codeFor(phone), "phone" to phone)
        screen.click(R.id.cardview_password)
        started(ChangePasswordActivity::class.java)
        assertEquals("", MMKVUtils.getString("password"))
        screen.click(R.id.cardview_cancel)
        assertTrue(MMKVUtils.getBoolean("isLoginAgain"))
        started(LoginActivity::class.java)
    }

    @Test
    fun aboutShowsTheBackendsTextAndOpinionThanks() {
        val about = launch(AboutActivity::class.java)
        until { about.text(R.id.tv_tab_center) == "关于闪薪薪" }
        assertTrue(about.text(R.id.tv_about_info).startsWith("闪薪薪是一款工资"))
        val opinion = launch(OpinionActivity::class.java)
        opinion.click(R.id.btn_commit)
        assertEquals(string(R.string.提交成功), toast())
    }

    @Test
    fun setPasswordChecksLengthAndMatchThenSaves() {
        val phone = "13900000061"
        val token = login(phone)
        val screen = launch(PassWordActivity::class.java)
        // Remembers the current code so that the wait below can tell when a newly requested code
        // has been issued.
        val old = BackendServer.codeFor(phone)
        screen.click(R.id.btn_auth_code)
        assertEquals(string(R.string.验证码已发送), toast())
        // The checks run in order. A five-character password fails the length rule first. Once the
        // confirm field is seven characters but different, the mismatch toast comes next.
        screen.type(R.id.et_password_new, "12345")
        screen.type(R.id.et_password_sure, "12345")
        screen.click(R.id.btn_commit)
        assertEquals(string(R.string.密码必须大于六位数), toast())
        screen.type(R.id.et_password_sure, "1234567")
        Thread.sleep(1100)
        screen.click(R.id.btn_commit)
        assertEquals(string(R.string.密码不一致), toast())
        // The new SMS code appears only some time after the tap, so the test waits for a value
        // different from the old one before typing it.
        until { BackendServer.codeFor(phone) != old }
        screen.type(R.id.et_password_new, "1234567")
        screen.type(R.id.et_auth_code, BackendServer.codeFor(phone))
        Thread.sleep(1100)
        screen.click(R.id.btn_commit)
        // Finishing marks the accepted save. After it, the backend's stored password must equal
        // md5 of 1234567.
        until { screen.isFinishing }
        assertEquals("设置成功", toast())
        assertEquals(md5("1234567"), call("GET", "user/password/", token).getAsJsonObject("data")["password"].asString)
    }

    @Test
    fun changePasswordSendsTheNewOne() {
        val phone = "13900000062"
        val token = login(phone)
        // Gives the user an initial password with the current code, so that the change screen has
        // a password to replace.
        call("POST", "user/password/", token, "password" to md5("secret1"), "msgCode" to BackendServer.codeFor(phone), "phone" to phone)
        val screen = launch(ChangePasswordActivity::class.java)
        val old = BackendServer.codeFor(phone)
        screen.click(R.id.btn_auth_code)
        assertEquals(string(R.string.验证码已发送), toast())
        until { BackendServer.codeFor(phone) != old }
        screen.type(R.id.et_auth_code, BackendServer.codeFor(phone))
        screen.type(R.id.et_password_new, "abcdefg")
        screen.type(R.id.et_password_sure, "abcdefg")
        screen.click(R.id.btn_commit)
        until { screen.isFinishing }
        assertEquals("修改成功", toast())
        assertEquals(md5("abcdefg"), call("GET", "user/password/", token).getAsJsonObject("data")["password"].asString)
    }
}
