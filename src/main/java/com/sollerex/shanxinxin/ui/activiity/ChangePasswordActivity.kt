/*
 * Changes the user's password using an SMS code sent to the phone number stored in MMKV. The code
 * button is throttled, and each accepted click starts a sixty-second countdown while it requests
 * the code. The commit button checks that both entries match and are long enough, then hashes the
 * new password. It sends the hash with the code and phone number, and closes the screen when the
 * server reports success.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.EncryptUtils
import com.jakewharton.rxbinding2.view.RxView
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.base.BaseBean
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.utils.OnClickUtils
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import com.sollerex.shanxinxin.utils.time.CountDownTimerUtils
import kotlinx.android.synthetic.main.activity_change_pass_word.*
import java.util.concurrent.TimeUnit

class ChangePasswordActivity:BaseActivity(){
    @SuppressLint("CheckResult")
    override fun initView() {
        tv_tab_center.text="修改密码"
        tv_tab_left.setOnClickListener {
            onBackPressed()
        }
        tv_tab_right.visibility=View.INVISIBLE
    }

    @SuppressLint("CheckResult")
    override fun initEvent() {
        super.initEvent()
        // The number is read once, so the code request and the password change both use it. A
        // blank value blocks code requests.
        val phoneNumber=MMKVUtils.getString(Constants.SP.phonenumber)
        // throttleFirst passes the first click and drops any further clicks within ONCLICK_TIME
        // seconds.
        RxView.clicks(btn_auth_code).throttleFirst(OnClickUtils.ONCLICK_TIME,TimeUnit.SECONDS).subscribe {
            if (phoneNumber.isNotBlank()){
                // 60*1000 ms in total with a 1000 ms tick, so the button counts down for sixty
                // seconds.
                val downTimerUtils = CountDownTimerUtils(btn_auth_code,60*1000,1000)
                downTimerUtils.start()
                mHttpRequestViewModel.postMsgCode(phoneNumber)
                toast(resources.getString(R.string.验证码已发送))
            }else{
                toast(resources.getString(R.string.手机号不能为空))
            }
        }

        OnClickUtils.click(btn_commit,object :OnClickUtils.OnSingleClickCallBack{
            override fun convert(t: Any) {
                if (et_password_new.text?.trim().toString() == et_password_sure.text?.trim().toString()){
                    // Entries shorter than six characters are rejected, so "12345" shows the
                    // too-short toast.
                    if (et_password_new.length() >=6){
                        // The trimmed password is sent as an uppercase MD5 hex string rather than
                        // as entered.
                        val newPassword = EncryptUtils.encryptMD5ToString(et_password_new.text?.trim().toString()).toUpperCase()
                        //验证码
                        val authCode = et_auth_code.text?.trim().toString()
                        mHttpRequestViewModel.putUserPassword(newPassword,authCode,phoneNumber).observe(this@ChangePasswordActivity,
                            Observer<BaseBean?>{
                                toast(it!!.msg)
                                // Any code other than 0 only shows the server message, which
                                // leaves the screen open for a retry.
                                if (it.code == 0) finish()
                            })
                    }else{
                        toast(resources.getString(R.string.密码必须大于六位数))
                    }
                }else{
                    toast(resources.getString(R.string.密码不一致))
                }
            }

        })
    }

    override fun initLayoutID(): Int {
        return R.layout.activity_change_pass_word
    }
}
