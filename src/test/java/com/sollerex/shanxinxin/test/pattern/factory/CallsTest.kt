/*
 * Robolectric tests that call shared helpers directly and check their visible effects. These are
 * the toast wrapper, the dialog and popup builders, the update prompt and the color factory. They
 * also cover base-screen and fragment dialogs, the view model's banner and test data, the date
 * converter, the bottom pager adapter, the login-button adapter, and the logging interceptor on a
 * real backend call.
 */
package com.sollerex.shanxinxin.test.pattern.factory

import android.app.AlertDialog
import android.icu.util.Calendar
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollerex.shanxinxin.AppTest
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.LazyFragment
import com.sollerex.shanxinxin.test.TestUnit
import com.sollerex.shanxinxin.ui.activiity.AboutActivity
import com.sollerex.shanxinxin.ui.activiity.MainActivity
import com.sollerex.shanxinxin.ui.adapter.BottomAdapter
import com.sollerex.shanxinxin.ui.adapter.Login2Adapter
import com.sollerex.shanxinxin.ui.fragment.HomeFragment
import com.sollerex.shanxinxin.ui.fragment.MineFragment
import com.sollerex.shanxinxin.ui.view.BaseDialog
import com.sollerex.shanxinxin.ui.view.CommonToast
import com.sollerex.shanxinxin.ui.view.CsDialogFragment
import com.sollerex.shanxinxin.utils.network.LoggingInterceptor
import com.sollerex.shanxinxin.vm.dao.Converters
import com.sollerex.shanxinxin.vm.viewmodel.CommonViewModel
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The helpers that screens and other code call. */
class CallsTest : AppTest() {
    @Test
    fun toastsDialogsAndPopupsShowWhatTheyAreGiven() {
        val screen = launch(TestUnit::class.java)
        CommonToast.showLong("你好")
        assertEquals("你好", toast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        val anchor = screen.window.decorView
        assertTrue(BaseDialog.createDialog(screen, R.layout.common_loading, Gravity.TOP).isShowing)
        assertTrue(BaseDialog.creatPopupWindow(anchor, R.layout.item_empty, screen).isShowing)
        assertTrue(BaseDialog.creatPopupWindow1(anchor, R.layout.item_empty, screen).isShowing)
        assertTrue(CsDialogFragment.getInstance().showDialog(screen, R.layout.item_empty, anchor).isShowing)
        // The update call must show an AlertDialog whose message is its third argument, the
        // release notes.
        CommonViewModel(app).upData("http://127.0.0.1/app.apk", "新版本", "修复问题")
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("修复问题", prompt.findViewById<TextView>(android.R.id.message).text.toString())
        // Known names are accepted in lower or upper case, such as red and GREEN, and an unknown
        // name such as pink gives null.
        assertTrue(ColorFactory().getColor("red") is Red)
        assertTrue(ColorFactory().getColor("GREEN") is Green)
        assertNull(ColorFactory().getColor("pink"))
    }

    @Test
    fun baseScreensShowAndDismissTheirDialog() {
        val about = launch(AboutActivity::class.java)
        about.showDialog("标题", "内容")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        about.dismissDialog()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun adaptersConvertersInterceptorAndFragmentHelpersWork() {
        login("13900000090")
        val main = launch(MainActivity::class.java)
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // dp2px multiplies by the display density; at density 1.5, for example, 10 dp gives 15f.
        assertEquals(10 * app.resources.displayMetrics.density, home.dp2px(10), 0f)
        home.showDialog("标题", "内容")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val model = CommonViewModel(app)
        val banner = model.getBannerData()!!
        val test = model.getTestData()!!
        // Both values are filled in some time after the getters return, so the asserts wait until
        // each one is set.
        until { banner.value != null && test.value != null }
        assertEquals(5, banner.value!!.size)
        assertEquals("测试数据10", test.value!!.last())
        // A calendar at 86,400,000 ms, one day past the epoch, must come back unchanged after a
        // round trip through the converter's timestamp form.
        val day = Calendar.getInstance().apply { timeInMillis = 86_400_000 }
        assertEquals(86_400_000L, Converters().datestampToCalendar(Converters().calendarToDatestamp(day)).timeInMillis)
        // Two fragments added give a count of two, and they are returned in the order they were
        // added.
        val pages = BottomAdapter(main.supportFragmentManager).apply { addFragment(LazyFragment()); addFragment(MineFragment()) }
        assertEquals(2, pages.count)
        assertTrue(pages.getItem(0) is LazyFragment)
        // The adapter is driven by hand. A holder is created for item 0's view type and bound, and
        // convert must put the item's text into tv_title.
        val buttons = Login2Adapter().apply { setNewData(listOf("短信登录")) }
        val holder = buttons.onCreateViewHolder(RecyclerView(main).apply { layoutManager = LinearLayoutManager(main) }, buttons.getItemViewType(0))
        buttons.onBindViewHolder(holder, 0)
        assertEquals("短信登录", holder.getView<TextView>(R.id.tv_title).text.toString())
        // The interceptor must pass the request on, so that the real about-info call still returns
        // 200.
        val client = OkHttpClient.Builder().addInterceptor(LoggingInterceptor()).build()
        assertEquals(200, client.newCall(Request.Builder().url("$backend/sxx/about-info/").build()).execute().code())
    }
}
