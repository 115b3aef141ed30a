/*
 * Builds the "My settings" screen: a title bar with a back action plus five card rows (about,
 * feedback, password, log out, clear cache) and a privacy-policy link, each wired to its own click
 * handler in initView. Most rows only open another activity. The password row first asks the
 * shared HTTP view model whether a password exists and then picks the screen. The logout row
 * writes a flag to MMKV storage. The cache row reads and clears cache through CacheUtils.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.model.bean.UserPasswordBean
import com.sollerex.shanxinxin.utils.cache.CacheUtils
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import kotlinx.android.synthetic.main.activity_mine_setting.*

class MineSettingActivity : BaseActivity() {
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The left tab acts as a back button. The right tab is hidden because this screen has no
        // action for it.
        tv_tab_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        tv_tab_center.text = "我的设置"
        tv_tab_right.visibility = View.INVISIBLE
        cardview_about.findViewById<TextView>(R.id.tv_title).text = "关于我们"
        cardview_about.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(AboutActivity::class.java)
            }
        })

        cardview_opinion.findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        cardview_opinion.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(OpinionActivity::class.java)
            }
        })
        cardview_password.findViewById<TextView>(R.id.tv_title).text = "设置密码"
        cardview_password.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Each click starts a new request and observes it with this activity as lifecycle
                // owner. The screen only opens once the response arrives.
                mHttpRequestViewModel.getUserPassword().observe(this@MineSettingActivity, object :Observer<UserPasswordBean>{
                    override fun onChanged(t: UserPasswordBean?) {
                        // Any non-null isExistential value counts as "password already set" and
                        // opens the change screen. A null response, null data or null field opens
                        // the set-password screen instead.
                        if(t?.data?.isExistential!=null){
                            startActivity(ChangePasswordActivity::class.java)
                        }else{
                            startActivity(PassWordActivity::class.java)
                        }
                    }
                })
            }
        })
        cardview_cancel.findViewById<TextView>(R.id.tv_title).text = "退出当前登录"
        cardview_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The flag is written before LoginActivity starts. finish() then removes this
                // screen, so Back from login does not return here.
                MMKVUtils.putBoolean(Constants.SP.isLoginAgain,true)
                startActivity(LoginActivity::class.java)
                finish()
            }
        })
        cardview_cache.findViewById<TextView>(R.id.tv_title).text = "清理缓存"
        // Clears the drawables on every side of the right-hand text, so the cache row shows only
        // the size text.
        cardview_cache.findViewById<TextView>(R.id.tv_right_enter).setCompoundDrawables(null,null,null,null)
        val tvRightEnter = cardview_cache.findViewById<TextView>(R.id.tv_right_enter)
        // The row starts with the current total cache size as text from CacheUtils.
        tvRightEnter.text = CacheUtils.getTotalCacheSize(this)
        tvRightEnter.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The toast is shown before clearing runs. The label is then re-read so it shows
                // the size left after clearing.
                this@MineSettingActivity.toast(tvRightEnter.resources.getString(R.string.清除成功))
                CacheUtils.clearAllCache(this@MineSettingActivity)
                tvRightEnter.text = CacheUtils.getTotalCacheSize(this@MineSettingActivity)
            }
        })
         tv_privacy.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
              var bundle = Bundle()
                // The policy page is a local asset. Its URL and page title travel in the bundle
                // under the keys WebActivity reads.
                bundle.putSerializable(Constants.BUNDLE.web_url,"file:///android_asset/shanzhiprivacy.html")
                bundle.putSerializable(Constants.BUNDLE.title,"用户隐私政策")
                startActivity(WebActivity::class.java,bundle)

            }
        })
    }

    override fun initLayoutID(): Int {
      return  R.layout.activity_mine_setting
    }
}
