/*
 * Robolectric tests of the main screen after a login. One feeds a denied storage permission into
 * the permission fragment that the screen adds. The other checks that the bottom navigation and
 * the page pager follow each other in both directions.
 */
package com.sollerex.shanxinxin

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.permissions.XXPermissions
import com.sollerex.shanxinxin.ui.activiity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainTest : AppTest() {
    @Test
    fun deniedStoragePermissionToastsItsMessage() {
        login("13900000010")
        val main = launch(MainActivity::class.java)
        val request = main.supportFragmentManager.fragments.filterIsInstance<XXPermissions.PermissionFragment>().single()
        // -1 is PackageManager.PERMISSION_DENIED. The stub fragment marks a denial as permanent
        // when no rationale is to be shown, and the expected permanently-refused toast depends on
        // that.
        request.onRequestPermissionsResult(1, arrayOf("android.permission.READ_EXTERNAL_STORAGE"), intArrayOf(-1))
        until { toast() == "被永久拒绝授权，请手动授予权限" }
    }

    @Test
    fun bottomNavigationAndPagerSwitchBothWays() {
        login("13900000011")
        val main = launch(MainActivity::class.java)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomnavigation)
        val pager = main.findViewById<ViewPager2>(R.id.viewpager)
        nav.selectedItemId = R.id.item_tab2
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        assertTrue(nav.menu.getItem(0).isChecked)
    }
}
