/*
 * Hosts the two login forms in one frame, with two tabs that switch between the phone-number and
 * password fragments. The phone tab starts selected, and its fragment is added once in initView.
 * Each tab click flips the selected state of both tabs and replaces the frame's content with a new
 * fragment instance.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.FragmentUtils
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.ui.fragment.Login2PasswordFragment
import com.sollerex.shanxinxin.ui.fragment.Login2PhoneNumberFragment

class LoginActivity1 : BaseActivity() {
    override fun initLayoutID(): Int {
        return R.layout.activity_login1
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_phone_number).isSelected = true
        findViewById<TextView>(R.id.tv_password).isSelected = false
        // The first fragment is added rather than replaced, because the frame is empty when the
        // screen starts.
        FragmentUtils.add(
            supportFragmentManager,
            Login2PhoneNumberFragment(),
            R.id.framelayout
        )
        findViewById<TextView>(R.id.tv_phone_number).setOnClickListener(View.OnClickListener {
            findViewById<TextView>(R.id.tv_phone_number).isSelected = true;
            findViewById<TextView>(R.id.tv_password).isSelected = false;
            // A new instance is created on every click, even when that tab is already selected.
            FragmentUtils.replace(
                supportFragmentManager,
                Login2PhoneNumberFragment(),
                R.id.framelayout
            )

        })
        findViewById<TextView>(R.id.tv_password).setOnClickListener(View.OnClickListener {
            findViewById<TextView>(R.id.tv_phone_number).isSelected = false;
            findViewById<TextView>(R.id.tv_password).isSelected = true;
            FragmentUtils.replace(
                supportFragmentManager,
                Login2PasswordFragment(),
                R.id.framelayout
            )
        })
        // The back view runs the same onBackPressed path as the system back key.
        findViewById<TextView>(R.id.iv_back)!!.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
    }
}
