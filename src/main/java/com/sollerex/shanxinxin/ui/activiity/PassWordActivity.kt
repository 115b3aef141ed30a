/*
 * Resets the password with a verification code sent to the phone number stored in MMKV, which is
 * read once and shared by both handlers. The throttled code button starts a countdown and asks the
 * view model to send a code. The commit button requires matching fields and a new password of at
 * least six characters. It then posts the uppercased MD5 hex of the trimmed password, the trimmed
 * code and the phone number, toasts the reply's msg, and closes when code is 0.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.annotation.SuppressLint
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.EncryptUtils
import com.jakewharton.rxbinding2.view.RxView
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.utils.OnClickUtils
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import com.sollerex.shanxinxin.utils.time.CountDownTimerUtils
import java.util.concurrent.TimeUnit

class PassWordActivity : BaseActivity() {
    override fun initView() {

    }

    @SuppressLint("CheckResult")
    override fun initEvent() {
        super.initEvent()

        // Read once when events are wired; a number saved later is not seen by these handlers.
        val phoneNumber = MMKVUtils.getString(Constants.SP.phonenumber)

        RxView.clicks(findViewById<Button>(R.id.btn_auth_code))
            .throttleFirst(OnClickUtils.ONCLICK_TIME, TimeUnit.SECONDS)
            .subscribe {
                // isBlank rejects both an empty number and one made only of whitespace.
                if (phoneNumber.isBlank()) {
                    toast(resources.getString(R.string.手机号不能为空))
                } else {
                    /**
                     * 调用验证码计时器
                     */
                    CountDownTimerUtils(findViewById(R.id.btn_auth_code), 60000, 1000).start()
                    /**
                     * 发送验证码
                     */
                    mHttpRequestViewModel.postMsgCode(phoneNumber)
                    // This toast is shown right after the request is made, without waiting for any
                    // reply from postMsgCode.
                    toast(resources.getString(R.string.验证码已发送))
                }
            }



        OnClickUtils.click(findViewById<Button>(R.id.btn_commit), object : OnClickUtils.OnSingleClickCallBack {
            override fun convert(t: Any) {

                //如果密码相等
                if (
                    findViewById<EditText>(R.id.et_password_new).text?.trim().toString() ==
                    findViewById<EditText>(R.id.et_password_sure).text?.trim().toString()
                ) {
                    //6位数以上密码
                    if (findViewById<EditText>(R.id.et_password_new)
                            .length() >= 6
                    ) {
                        // Inside apply, text is the new-password field's text, which is why the
                        // code field is looked up through this@PassWordActivity.
                        findViewById<EditText>(R.id.et_password_new).apply {
                            mHttpRequestViewModel.postUserPassword(
                                EncryptUtils
                                    .encryptMD5ToString(text?.trim().toString())
                                    .toUpperCase(),
                                this@PassWordActivity.findViewById<EditText>(R.id.et_auth_code)
                                    .text?.trim().toString(),
                                phoneNumber
                            )
                                .observe(this@PassWordActivity, Observer {
                                    toast(it.msg)
                                    // Only code 0 closes the screen; any other code leaves the
                                    // inputs in place for another try.
                                    if (it.code == 0) finish()
                                })

                        }
                    } else {
                        toast(resources.getString(R.string.密码必须大于六位数))
                    }
                } else {
                    toast(resources.getString(R.string.密码不一致))
                }
            }
        })

    }

    override fun initLayoutID(): Int {
        return R.layout.activity_password
    }
}
