/*
 * Robolectric tests of MainActivity's home page against the local BackendServer. They cover the
 * user header, the ad banner and the paged news list, the buttons that lead to other screens, and
 * the dialogs CommonViewModel.enCode shows for result codes. They also cover behaviour with no
 * valid user. Paging follows PageInfo's five items per page, so the list grows from 5 to 10 and
 * then to 11, when the toast from R.string.无更多数据 appears.
 */
package com.sollerex.shanxinxin

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollerex.shanxinxin.ui.activiity.BankActivity
import com.sollerex.shanxinxin.ui.activiity.IdCardActivity
import com.sollerex.shanxinxin.ui.activiity.MainActivity
import com.sollerex.shanxinxin.ui.activiity.NewsActivity
import com.sollerex.shanxinxin.ui.activiity.NewsListActivity
import com.sollerex.shanxinxin.ui.activiity.WageActivity
import com.sollerex.shanxinxin.ui.fragment.HomeFragment
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import com.sollerex.shanxinxin.vm.repository.HttpRequestRepository
import com.sollerex.shanxinxin.vm.viewmodel.CommonViewModel
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap

class HomeTest : AppTest() {
    @Test
    fun homeShowsTheUserBannerAndNews() {
        val token = login("13900000020")
        // The profile is set at the backend first, so the header can only show it by fetching it.
        call("PUT", "user/", token, "headImg" to "", "username" to "张三", "nation" to "汉", "phoneNum" to "13900000020")
        val main = launch(MainActivity::class.java)
        until { main.text(R.id.tv_name) == "张三" }
        assertEquals("13900000020", main.text(R.id.tv_phone_number))
        val banner = main.findViewById<Banner<*, *>>(R.id.banner)
        // Two ads are expected in the banner.
        until { banner.realCount == 2 }
        val list = main.findViewById<RecyclerView>(R.id.recyclerview)
        // Waits for the first page of five rows, with row 0 laid out for the click further down.
        until { list.adapter!!.itemCount == 5 && list.findViewHolderForAdapterPosition(0) != null }
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.swipe_refresh_layout)
        // Each pull asks for the next page: 5 rows become 10, and the next pull adds one row along
        // with the no-more-data toast.
        refresh.pull(true)
        until { list.adapter!!.itemCount == 10 }
        refresh.pull(true)
        until { toast() == string(R.string.无更多数据) }
        assertEquals(11, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping a news row passes its item to NewsActivity under the key news, inside the
        // EXTRABUNDLE bundle.
        assertTrue(started(NewsActivity::class.java).extra("news").toString().isNotEmpty())
        main.click(R.id.tv_more)
        started(NewsListActivity::class.java)
        main.click(R.id.tv_Income_and_expenditure_details)
        // For this button, only the toast with the R.string.收支明细 text is checked.
        assertEquals(string(R.string.收支明细), toast())
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Detaching and reattaching HomeFragment destroys and recreates its view; the name must
        // appear again in the new view.
        main.supportFragmentManager.beginTransaction().detach(home).commitNow()
        main.supportFragmentManager.beginTransaction().attach(home).commitNow()
        until { home.requireView().findViewById<TextView>(R.id.tv_name).text == "张三" }
    }

    @Test
    fun aFailedBannerRequestDoesNotCrash() {
        var settled = false
        // An empty pageNum goes straight to the repository. settled becomes true only if the
        // main-looper callbacks run without the refused System.exit throwing out of settle.
        withoutExit {
            HttpRequestRepository().getAdvertising2Banner(ConcurrentHashMap(mapOf("pageNum" to "")))
            settle()
            settled = true
        }
        assertTrue(settled)
    }

    @Test
    fun claimingWagesFollowsEachCode() {
        val token = login("13900000021")
        val main = launch(MainActivity::class.java)
        // Claiming wages follows the result codes in order. Without an identity, the dialog asks
        // for one and IdCardActivity opens. Once an identity is posted, the dialog points to bank
        // cards and BankActivity opens. With a card bound, WageActivity opens.
        main.click(R.id.tv_receive)
        until { enCodeMessage() == "请先完成实名认证" }
        started(IdCardActivity::class.java)
        call("POST", "identify/", token, "username" to "张三", "idcardNo" to "110101199001011234")
        main.click(R.id.tv_receive)
        until { enCodeMessage() == "请先绑定银行卡" }
        started(BankActivity::class.java)
        call("POST", "user-card/", token, "id" to "0", "bankId" to "1", "bankName" to "中国银行", "cardNo" to "6222000011112222")
        main.click(R.id.tv_receive)
        started(WageActivity::class.java)
    }

    @Test
    fun balanceShortOnlyShowsItsMessageAndOtherCodesNothing() {
        // No login is done here; enCode is called directly, first with a code that shows no dialog
        // and then with 10012, which shows the message passed in.
        val main = launch(MainActivity::class.java)
        val model = CommonViewModel(app)
        model.enCode(main, 99, "其他")
        settle()
        assertNull(enCodeMessage())
        model.enCode(main, 10012, "余额不足")
        until { enCodeMessage() == "余额不足" }
        settle()
        // Draining every started intent, none may name a component, so code 10012 opens no screen.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component != null })
    }

    @Test
    fun anUnknownTokenShowsNoUser() {
        // With a token the backend does not know, the name stays empty and tapping receive shows
        // no enCode dialog.
        MMKVUtils.putString("token", "unknown")
        val main = launch(MainActivity::class.java)
        settle()
        assertEquals("", main.findViewById<TextView>(R.id.tv_name).text.toString())
        main.click(R.id.tv_receive)
        settle()
        assertNull(enCodeMessage())
    }
}
