/*
 * Handles login with an SMS code. The code button checks that the phone field is not blank. If so,
 * it starts a 60-second countdown on that same button, requests a code for the trimmed number and
 * toasts that it was sent; otherwise it toasts an error. The login button uses the single-click
 * helper to post the phone number and code, observing the result with this fragment as owner. Code
 * 0 stores the token, clears the login-again flag, saves the phone number and opens MainActivity.
 * All listeners are attached in initEvent, and initView does nothing.
 */
package com.sollerex.shanxinxin.ui.fragment

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseFragment
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.model.bean.UserLogin2MsgCodeBean
import com.sollerex.shanxinxin.ui.activiity.MainActivity
import com.sollerex.shanxinxin.utils.OnClickUtils
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import com.sollerex.shanxinxin.utils.time.CountDownTimerUtils

class Login2PhoneNumberFragment : BaseFragment() {

    override fun initView(view: View) {

    }

    override fun initEvent() {
        super.initEvent()

        // 获取验证码按钮
        requireView().findViewById<Button>(R.id.btn_auth_code).setOnClickListener {
            // A field holding only spaces counts as blank, so no countdown or request starts for
            // it.
            if (requireView().findViewById<EditText>(R.id.et_phone_number).text.isNotBlank()) {
                // 1000 * 60 = 60000 ms in total with a 1000 ms tick, which gives 60 ticks on the
                // button.
                CountDownTimerUtils(
                    requireView().findViewById<Button>(R.id.btn_auth_code),
                    1000 * 60,
                    1000
                ).start()
                val phoneNumber =
                    requireView().findViewById<EditText>(R.id.et_phone_number).text.trim()
                        .toString()
                // The result of this request is not observed, so the toast below appears whatever
                // the server replies.
                mHttpRequestViewModel.postMsgCode(phoneNumber)
                toast(resources.getString(R.string.验证码已发送))
            } else {
                toast(resources.getString(R.string.手机号不能为空))
            }
        }

        // Unlike the code button's plain listener, login goes through the single-click helper.
        OnClickUtils.click(requireView().findViewById<Button>(R.id.btn_login), object : OnClickUtils.OnSingleClickCallBack {
            override fun convert(t: Any) {
                val phoneNumber =
                    requireView().findViewById<EditText>(R.id.et_phone_number)?.text?.trim().toString()
                val msgCode =
                    requireView().findViewById<EditText>(R.id.et_auth_code)?.text?.trim().toString()
                mHttpRequestViewModel.postUserLogin2MsgCode(phoneNumber, msgCode)
                    .observe(this@Login2PhoneNumberFragment, object : Observer<UserLogin2MsgCodeBean> {
                        override fun onChanged(t: UserLogin2MsgCodeBean?) {
                            // A null or non-zero response is ignored, and the user gets no
                            // message.
                            if (t?.code == 0) {

                                MMKVUtils.putString(Constants.SP.token, t.data!!.token)
                                MMKVUtils.putBoolean(Constants.SP.isLoginAgain, false)
                                // Only the phone number is saved here; no password is stored in
                                // this flow.
                                MMKVUtils.putString(Constants.SP.phonenumber, phoneNumber)

                                startActivity(MainActivity::class.java)
                                finishActivity()
                            }
                        }
                    })
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_phone_number
}
