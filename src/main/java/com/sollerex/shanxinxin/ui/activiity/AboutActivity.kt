/*
 * Shows an about screen with a fixed header title and a back action. Its text comes from
 * getAboutInfo: the title is replaced only when present, and the info is always set.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.View
import androidx.lifecycle.Observer
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {
    override fun initLayoutID(): Int {
        return R.layout.activity_about
    }

    override fun initView() {
        tv_tab_center.text = "关于我们"
        tv_tab_left.setOnClickListener {
            onBackPressed()
        }
        tv_tab_right.visibility = View.INVISIBLE
    }

    override fun initData() {
        super.initData()
        mHttpRequestViewModel.getAboutInfo().observe(this, Observer {
            // A missing title keeps the fixed header text, but a null info still clears the body
            // text.
            if (it?.data?.title != null) {
                tv_tab_center.text = it.data?.title
            }
            tv_about_info.text = it?.data?.info
        })
    }

}
