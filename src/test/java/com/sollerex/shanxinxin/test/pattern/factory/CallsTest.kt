package com.sollerex.shanxinxin.test.pattern.factory

import android.app.AlertDialog
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.sollerex.shanxinxin.AppTest
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.test.TestUnit
import com.sollerex.shanxinxin.ui.activiity.AboutActivity
import com.sollerex.shanxinxin.ui.view.BaseDialog
import com.sollerex.shanxinxin.ui.view.CommonToast
import com.sollerex.shanxinxin.ui.view.CsDialogFragment
import com.sollerex.shanxinxin.vm.viewmodel.CommonViewModel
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
        CommonViewModel(app).upData("http://127.0.0.1/app.apk", "新版本", "修复问题")
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("修复问题", prompt.findViewById<TextView>(android.R.id.message).text.toString())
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
}
