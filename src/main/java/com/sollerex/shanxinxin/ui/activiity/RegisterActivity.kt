/*
 * Registration screen that only supplies its layout; initView configures no views.
 */
package com.sollerex.shanxinxin.ui.activiity

import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity

class RegisterActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initLayoutID(): Int {
        return R.layout.activity_register
    }
}
