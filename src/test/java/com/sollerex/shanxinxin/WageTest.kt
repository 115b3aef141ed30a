/*
 * Robolectric tests of the wage list. With identity and a bank card on the backend, wages page in
 * fives up to six items and a tapped item opens its payslip page. With identity but no card, the
 * list shows only its empty view and the card-missing message.
 */
package com.sollerex.shanxinxin

import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.ui.activiity.WageActivity
import com.sollerex.shanxinxin.ui.activiity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WageTest : AppTest() {
    @Test
    fun wagesAreListedAndAnItemOpensItsPayslip() {
        val token = login("13800000000")
        // Identity and a bank card are both registered first. The second test leaves out the card
        // and gets the missing-card message instead of wages.
        call("POST", "identify/", token, "username" to "李四", "idcardNo" to "110101199001011234")
        call("POST", "user-card/", token, "id" to "0", "bankId" to "1", "bankName" to "中国银行", "cardNo" to "6222000011113333")
        val screen = launch(WageActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        until { list.adapter!!.itemCount == 5 && list.findViewHolderForAdapterPosition(0) != null }
        screen.findViewById<SmartRefreshLayout>(R.id.swipe_refresh_layout).pull(true)
        until { toast() == string(R.string.无更多数据) }
        assertEquals(6, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val payslip = started(WebActivity::class.java)
        assertTrue(payslip.extra(Constants.BUNDLE.web_url).toString().startsWith("$backend/sxx/wage-page/"))
        assertEquals("工资领取", payslip.extra(Constants.BUNDLE.title))
    }

    @Test
    fun noWagesShowTheEmptyViewAndNoCardAsksForOne() {
        val token = login("13900000040")
        call("POST", "identify/", token, "username" to "王五", "idcardNo" to "110101199001011234")
        val screen = launch(WageActivity::class.java)
        until { enCodeMessage() == string(R.string.银行卡信息未填写) }
        // The single item is the empty view, which the adapter counts as one when it has no data.
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
    }
}
