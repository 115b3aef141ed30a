/*
 * Robolectric test of IdCardActivity. The screen shows the identity already stored at the backend
 * and rejects an empty name and a malformed ID number with toasts. On a valid submit it finishes
 * after saving the number both in MMKV under Constants.SP.idcardNo and at the backend.
 */
package com.sollerex.shanxinxin

import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.ui.activiity.IdCardActivity
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class IdCardTest : AppTest() {
    @Test
    fun identityIsShownCheckedAndSaved() {
        val token = login("13900000080")
        call("POST", "identify/", token, "username" to "周九", "idcardNo" to "110101199001011234")
        val screen = launch(IdCardActivity::class.java)
        // The fields are filled from the backend asynchronously, so the test waits before reading
        // them.
        until { screen.text(R.id.et_name) == "周九" }
        assertEquals("110101199001011234", screen.text(R.id.et_id_card))
        screen.type(R.id.et_name, "")
        screen.click(R.id.btn_commit)
        assertEquals(string(R.string.内容不能为空), toast())
        screen.type(R.id.et_name, "周九")
        // A 14-character number fails the format check; the 18-character number below passes it.
        screen.type(R.id.et_id_card, "11010119900101")
        screen.click(R.id.btn_commit)
        assertEquals(string(R.string.请输入正确的身份证号码), toast())
        screen.type(R.id.et_id_card, "110101199001019999")
        screen.click(R.id.btn_commit)
        until { screen.isFinishing }
        assertEquals("110101199001019999", MMKVUtils.getString(Constants.SP.idcardNo))
        assertEquals("110101199001019999", call("GET", "identify/", token).getAsJsonObject("data")["idcardNo"].asString)
    }
}
