/*
 * Robolectric tests of the bank-card screens against the local BackendServer. One test covers the
 * card list with delete and add; the other picks a bank from the stored list and binds a new card.
 * Each test logs in its own phone number, and the counts it checks assume that account starts with
 * no cards. Results are checked on screen and also by asking the backend directly.
 */
package com.sollerex.shanxinxin

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.sollerex.shanxinxin.model.events.BankEvent
import com.sollerex.shanxinxin.ui.activiity.BankActivity
import com.sollerex.shanxinxin.ui.activiity.BankActivity1
import com.sollerex.shanxinxin.ui.activiity.BankInfoActivity
import com.sollerex.shanxinxin.vm.dao.BankListDatabase
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BankTest : AppTest() {
    @Test
    fun cardsAreListedDeletedAndAdded() {
        val token = login("13900000070")
        listOf("6222000011114444", "6222000011115555").forEach {
            // Two cards are bound through the backend before the screen opens, so the list has to
            // fetch them itself.
            call("POST", "user-card/", token, "id" to "0", "bankId" to "3", "bankName" to "中国银行", "cardNo" to it)
        }
        val screen = launch(BankActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // Waits for both rows and for row 0 to be laid out, since the delete button is looked up
        // in its view holder.
        until { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_delete).performClick()
        until { list.adapter!!.itemCount == 1 }
        assertEquals("删除成功", toast())
        // Queried directly, the backend must also hold one card, which shows the delete was sent
        // and not only applied to the list.
        assertEquals(1, call("GET", "user-card/", token).getAsJsonArray("data").size())
        screen.click(R.id.btn_add_bank)
        started(BankActivity1::class.java)
    }

    @Test
    fun aCardIsAddedWithABankSearchedInTheStoredList() {
        val token = login("13900000071")
        val banks = launch(BankInfoActivity::class.java)
        val list = banks.findViewById<RecyclerView>(R.id.recyclerview)
        // The picker lists four banks, and the same four are then in the local BankListDatabase,
        // where an empty query matches all of them.
        until { list.adapter!!.itemCount == 4 }
        assertEquals(4, BankListDatabase[app].bankDao().searchBank("").size)
        val search = banks.findViewById<EditText>(R.id.et_search)
        // Searching with an empty box gives the toast from R.string.内容不能为空.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(string(R.string.内容不能为空), toast())
        search.setText("建设")
        // A term that matches one stored bank narrows the list to a single row.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        until { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the row finishes the picker and leaves the chosen bank as a sticky BankEvent.
        // Sticky events are cleared before each test, so only this tap can have posted it.
        assertTrue(banks.isFinishing)
        assertEquals("中国建设银行", EventBus.getDefault().getStickyEvent(BankEvent::class.java).bankName)
        // BankActivity1 reads that sticky event and shows the bank name in tv_choose.
        val add = launch(BankActivity1::class.java)
        assertEquals("中国建设银行", add.text(R.id.tv_choose))
        add.click(R.id.btn_add_bank)
        // Submitting without a card number gives the same empty-content toast.
        assertEquals(string(R.string.内容不能为空), toast())
        add.type(R.id.et_bank_card, "6222000011116666")
        add.click(R.id.btn_add_bank)
        // Binding has succeeded once the screen finishes. The backend must then hold exactly one
        // card, with the typed number and the chosen bank.
        until { add.isFinishing }
        assertEquals("绑定成功", toast())
        val card = call("GET", "user-card/", token).getAsJsonArray("data").single().asJsonObject
        assertEquals("6222000011116666", card["cardNo"].asString)
        assertEquals("中国建设银行", card["bankName"].asString)
    }
}
