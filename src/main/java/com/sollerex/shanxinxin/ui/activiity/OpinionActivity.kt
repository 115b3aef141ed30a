/*
 * Feedback screen with a back button and a hidden right title item; the commit button shows only a
 * success toast.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity

class OpinionActivity : BaseActivity() {
    override fun initView() {

        findViewById<TextView>(R.id.tv_tab_center).text = "意见反馈"

        findViewById<TextView>(R.id.tv_tab_left).setOnClickListener {
            onBackPressed()
        }

        // INVISIBLE hides the right title item but keeps its layout space, unlike GONE.
        findViewById<TextView>(R.id.tv_tab_right).visibility = View.INVISIBLE
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            toast(resources.getString(R.string.提交成功))
        }

    }

    override fun initLayoutID(): Int {
        return R.layout.activity_opinion
    }
}
