/*
 * Acts as the entry screen. When the MMKV flag isLoginAgain is set, it shows a register link, a
 * login button and a privacy link; otherwise it opens MainActivity and finishes at once. The login
 * button opens LoginActivity1 and closes this screen. The privacy link opens WebActivity with a
 * bundled asset page and a title. Back needs two presses within two seconds to leave the app.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.AppManager
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.utils.sql.MMKVUtils

class LoginActivity : BaseActivity() {
    override fun initLayoutID(): Int {
        return R.layout.activity_login
    }


    override fun initData() {
        super.initData()
    }

    override fun initView() {
        // If the flag is false, no listeners are set and the user goes straight to MainActivity.
        if (MMKVUtils.getBoolean(Constants.SP.isLoginAgain)) {
            this.findViewById<TextView>(R.id.tv_register)?.let {
                val string = it.resources.getString(R.string.没有账号注册)
                val builder = SpannableString(string)
                // The underline runs from character index 5 to the end of the string, so the
                // resource string must be at least 5 characters long.
                builder.setSpan(
                    UnderlineSpan(),
                    5,
                    string.length,
                    7
                )
                it.text = builder
                it.setOnClickListener {
                    startActivity(RegisterActivity::class.java)

                }
            }
            this.findViewById<Button>(R.id.btn_login)?.setOnClickListener(
                View.OnClickListener {
                    startActivity(LoginActivity1::class.java)
                    // The activity is closed by class after starting the login form, so it is no
                    // longer on the back stack beneath it.
                    ActivityUtils.finishActivity(LoginActivity::class.java)
                }
            )
            this.findViewById<TextView>(R.id.tv_privacy)?.setOnClickListener(
                View.OnClickListener {
                    // The asset URL and the title travel as serializable extras under the
                    // Constants.BUNDLE keys.
                    var bundle = Bundle().apply {
                        putSerializable(
                            Constants.BUNDLE.web_url,
                            "file:///android_asset/shanzhiprivacy.html"
                        )
                        putSerializable(Constants.BUNDLE.title, "用户隐私政策")
                    }
                    startActivity(WebActivity::class.java, bundle)
                }
            )
        } else {
            startActivity(MainActivity::class.java)
            finish()
        }

    }

    /**
     * Holds the time of the last unconfirmed back press; 0 means there has been none yet.
     */
    private var firstPressedTime: Long = 0
    override fun onBackPressed() {
        // For example, a first press at time t shows a toast and stores t. A second press at
        // t+1500 gives 1500 < 2000 and exits. A press at t+2500 shows the toast again and resets
        // the stored time.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {
            // appExit runs first, then a home-category intent in a new task sends the user to the
            // launcher.
            AppManager.getAppManager().appExit()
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
