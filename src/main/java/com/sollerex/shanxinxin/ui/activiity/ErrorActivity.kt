/*
 * Shows the error details carried by the launching intent, and offers a button that exits the
 * whole app through AppManager.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.View
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.AppManager
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.utils.crash.CatcherUtils
import kotlinx.android.synthetic.main.activity_error.*

class ErrorActivity:BaseActivity() {
    override fun initView() {
        tv_tab_center.text="错误日志"
        tv_tab_left.setOnClickListener {
            onBackPressed()
        }
        tv_tab_right.visibility=View.INVISIBLE
        // The text is built from this activity's intent, so whatever starts this screen must put
        // the details there.
        btn_error_info.text = CatcherUtils.getAllErrorDetailsFromIntent(this,intent)
    }

    override fun initEvent() {
        super.initEvent()
        btn_exit_app.setOnClickListener{
            AppManager.getAppManager().appExit()
        }
    }

    override fun initLayoutID(): Int {
        return R.layout.activity_error
    }
}
