/*
 * Robolectric tests of the profile tab and the screens it opens, each run against a user seeded on
 * the test backend through profile. They check that the tab shows the stored name and that each
 * row starts its screen. They check that personal information shows name, nation and phone. They
 * also check that the modify screen refuses empty input, uploads a picked avatar and commits, or
 * keeps the old avatar URL when none is picked.
 */
package com.sollerex.shanxinxin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.sollerex.shanxinxin.model.events.IconEvent
import com.sollerex.shanxinxin.ui.activiity.BankActivity
import com.sollerex.shanxinxin.ui.activiity.ChangePasswordActivity
import com.sollerex.shanxinxin.ui.activiity.IdCardActivity
import com.sollerex.shanxinxin.ui.activiity.MainActivity
import com.sollerex.shanxinxin.ui.activiity.MineSettingActivity
import com.sollerex.shanxinxin.ui.activiity.ModifyInformationActivity
import com.sollerex.shanxinxin.ui.activiity.PersonalInformationActivity
import com.sollerex.shanxinxin.ui.fragment.MineFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class MineTest : AppTest() {
    /**
     * Logs a fresh phone number in and PUTs a profile with an empty avatar and nation 汉 under that
     * token. It returns the token so a test can read the user back from the backend afterwards.
     */
    private fun profile(phone: String, name: String): String {
        val token = login(phone)
        call("PUT", "user/", token, "headImg" to "", "username" to name, "nation" to "汉", "phoneNum" to phone)
        return token
    }

    @Test
    fun mineShowsTheNameAndOpensItsScreens() {
        profile("13900000050", "赵六")
        val main = launch(MainActivity::class.java)
        // Page 1 of the pager holds the profile fragment. The fragment's view is looked up inside
        // the wait because it may not be created or filled yet when the page is switched.
        main.findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        var mine: View? = null
        until {
            mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.view
            mine?.findViewById<TextView>(R.id.tv_name)?.text == "赵六"
        }
        // Each row id is clicked in turn and must start its mapped screen. mine is non-null here
        // because the wait above ends only once the name is shown inside it.
        mapOf(
            R.id.tv_rename to PersonalInformationActivity::class.java, R.id.rl_mine_setting to MineSettingActivity::class.java,
            R.id.rl_mine_bank to BankActivity::class.java, R.id.rl_mine_id_card to IdCardActivity::class.java
        ).forEach { (id, screen) ->
            mine!!.findViewById<View>(id).performClick()
            started(screen)
        }
    }

    @Test
    fun personalInformationShowsTheUser() {
        profile("13900000051", "钱七")
        val screen = launch(PersonalInformationActivity::class.java)
        until { screen.text(R.id.tv_name) == "钱七" }
        assertEquals("汉", screen.text(R.id.tv_nation))
        assertEquals("13900000051", screen.text(R.id.tv_phone_number))
        screen.click(R.id.tv_modify_information)
        started(ModifyInformationActivity::class.java)
    }

    @Test
    fun modifyInformationUploadsTheAvatarAndCommits() {
        val token = profile("13900000052", "孙八")
        val screen = launch(ModifyInformationActivity::class.java)
        launch(ChangePasswordActivity::class.java)
        until { screen.text(R.id.et_username) == "孙八" }
        screen.click(R.id.iv_headImg)
        // Tapping the avatar must ask for content with ACTION_GET_CONTENT. That request is
        // answered below with the URI of a three-byte file, as if the user had picked it.
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val face = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(face)))
        until { screen.text(R.id.iv_headImg) == string(R.string.已选择头像) }
        // The picked avatar leaves a sticky IconEvent, and its icon value is what the committed
        // headImg must end with under $backend/res/.
        val icon = EventBus.getDefault().getStickyEvent(IconEvent::class.java).icon
        // An empty nation must be refused with the empty-content toast before the valid value is
        // typed and committed.
        screen.type(R.id.et_nation, "")
        screen.click(R.id.btn_commit)
        assertEquals(string(R.string.内容不能为空), toast())
        screen.type(R.id.et_nation, "回")
        Thread.sleep(1100)
        screen.click(R.id.btn_commit)
        until { toast() == "修改成功" }
        // Reads the user back from the backend. Nation must now be 回, and headImg must be the
        // resource URL built from the icon name taken from the sticky event.
        val user = call("GET", "user/", token).getAsJsonObject("data")
        assertEquals("回", user["nation"].asString)
        assertEquals("$backend/res/$icon", user["headImg"].asString)
    }

    @Test
    fun modifyInformationWithoutANewAvatarKeepsTheOldOne() {
        val token = profile("13900000053", "周九")
        // Sets a known avatar URL first, so that a commit without a new pick can be checked to
        // leave that same URL on the backend.
        call("PUT", "user/", token, "headImg" to "$backend/res/cover.png", "username" to "周九", "nation" to "汉", "phoneNum" to "13900000053")
        val screen = launch(ModifyInformationActivity::class.java)
        until { screen.text(R.id.et_username) == "周九" }
        screen.click(R.id.btn_commit)
        until { toast() == "修改成功" }
        assertEquals("$backend/res/cover.png", call("GET", "user/", token).getAsJsonObject("data")["headImg"].asString)
    }
}
