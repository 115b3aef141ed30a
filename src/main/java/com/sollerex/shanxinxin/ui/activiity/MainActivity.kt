/*
 * Main screen with two pages, home and mine, held in a ViewPager2 and kept in step with a bottom
 * navigation bar. Tapping a nav item sets the pager's current page, and a page-change callback
 * checks the matching menu item, so taps and swipes update each other. It also observes the
 * permission LiveData from the common view model and shows each message as a toast. Pressing back
 * twice within two seconds goes to the home screen.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.ui.fragment.HomeFragment
import com.sollerex.shanxinxin.ui.fragment.MineFragment

class MainActivity : BaseActivity() {
    override fun initLayoutID(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // If initPermission returns null, the ?. call skips the observe step.
        mCommonViewModel.initPermission(this)?.observe(this, Observer {
            toast(it!!)
        })
        findViewById<BottomNavigationView>(R.id.bottomnavigation).setOnNavigationItemSelectedListener(
            BottomNavigationView.OnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.item_tab1 -> {
                        findViewById<ViewPager2>(R.id.viewpager).currentItem = 0
                        return@OnNavigationItemSelectedListener true
                    }
                    R.id.item_tab2 -> {
                        findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
                        return@OnNavigationItemSelectedListener true
                    }
                }
                false
            }
        )
        //适配器
        findViewById<ViewPager2>(R.id.viewpager).adapter = MainPagerAdapter(this)

        findViewById<ViewPager2>(R.id.viewpager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // getItem(position) relies on the menu order matching the page order: position
                    // 1 checks the second menu item.
                    findViewById<BottomNavigationView>(R.id.bottomnavigation).menu.getItem(
                        position
                    ).isChecked = true
                }
            })
    }

    /**
     * Has a fixed count of 2. Position 0 builds a HomeFragment and any other position builds a
     * MineFragment.
     */
    private class MainPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                HomeFragment()
            } else {
                MineFragment()
            }
        }

    }

    /**
     * Holds the time of the last unconfirmed back press; it starts at 0.
     */
    private var firstPressedTime: Long = 0
    override fun onBackPressed() {
        // Unlike LoginActivity, there is no appExit call and no finish here; the home intent only
        // moves the user to the launcher.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {

            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent);
        } else {
            toast(resources.getString(R.string.再按一次退出))
            firstPressedTime = System.currentTimeMillis()
        }
    }
}
