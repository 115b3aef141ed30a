/*
 * Handles password login. A single-click guard on the login button reads the phone and password
 * fields, hashes the password to uppercase MD5 hex, and posts both through the base class's
 * request view model. The returned LiveData is observed with this fragment as lifecycle owner. A
 * response code of 0 stores the token, clears the login-again flag, saves the phone number and
 * hashed password, then opens MainActivity. Any other response is shown as a toast.
 */
package com.sollerex.shanxinxin.ui.fragment

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.EncryptUtils
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseFragment
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.model.bean.UserLogin2PasswordBean
import com.sollerex.shanxinxin.ui.activiity.MainActivity
import com.sollerex.shanxinxin.utils.OnClickUtils
import com.sollerex.shanxinxin.utils.sql.MMKVUtils

class Login2PasswordFragment : BaseFragment() {

    override fun initView(view: View) {

        OnClickUtils.click(requireView().findViewById<Button>(R.id.btn_login), object : OnClickUtils.OnSingleClickCallBack {
            override fun convert(t: Any) {

                // Because toString is called on a nullable chain, a missing view or text gives the
                // string "null", not an empty string.
                val phoneNumber =
                    requireView().findViewById<EditText>(R.id.et_phone_number)?.text?.trim().toString()

                var password =
                    requireView().findViewById<EditText>(R.id.et_password)?.text?.trim().toString()

                // The server receives, and storage keeps, this 32-character uppercase hex digest
                // instead of the typed text.
                password = EncryptUtils.encryptMD5ToString(password).uppercase()

                // Each click registers a new observer on whatever LiveData this call returns.
                mHttpRequestViewModel.postUserLogin2Password(phoneNumber, password)
                    .observe(this@Login2PasswordFragment, object : Observer<UserLogin2PasswordBean> {
                        override fun onChanged(t: UserLogin2PasswordBean?) {
                            // A null response fails this check and goes to the else branch, which
                            // then toasts "null".
                            if (t?.code == 0) {

                                MMKVUtils.putString(Constants.SP.token, t.data.token)
                                MMKVUtils.putBoolean(Constants.SP.isLoginAgain, false)
                                MMKVUtils.putString(Constants.SP.phonenumber, phoneNumber)
                                // The value stored here is the hash computed above.
                                MMKVUtils.putString(Constants.SP.password, password)
                                startActivity(MainActivity::class.java)
                                finishActivity()


                            } else {
                                toast(t?.msg.toString())
                            }
                        }
                    })
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_password
}
