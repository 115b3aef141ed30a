/*
 * Lets the user view and submit a name and ID-card number. On start it observes the identity
 * LiveData from the request view model and fills both fields from it. The commit button checks the
 * fields and posts them through postIdentify. On a zero response code it saves both trimmed values
 * to MMKV and finishes; any other code goes to the common view model's enCode.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.utils.sql.MMKVUtils

class IdCardActivity : BaseActivity() {
    override fun initLayoutID(): Int {
        return R.layout.activity_id_card
    }

    override fun initView() {
        // The left tab acts as back. The right tab is made INVISIBLE, so it stays hidden but keeps
        // its layout space.
        findViewById<TextView>(R.id.tv_tab_center).text = "身份证绑定"
        findViewById<TextView>(R.id.tv_tab_left).setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        findViewById<TextView>(R.id.tv_tab_right).visibility = View.INVISIBLE

        // The ?. chain yields null for both fields when the response or its data is absent.
        mHttpRequestViewModel.getIdentify().observe(this, Observer {
            findViewById<EditText>(R.id.et_name).setText(it?.data?.username)
            findViewById<EditText>(R.id.et_id_card).setText(it?.data?.idcardNo)
        })

        findViewById<Button>(R.id.btn_commit).setOnClickListener(View.OnClickListener {
            if (!findViewById<EditText>(R.id.et_name).text.isBlank() && !findViewById<EditText>(R.id.et_id_card).text.isBlank()) {
                // The length check runs on the untrimmed text. Any entry under 15 characters (a
                // 14-digit number, for example) shows a toast and returns before any request is
                // made.
                if (findViewById<EditText>(R.id.et_id_card).text.length < 15) {
                    toast(resources.getString(R.string.请输入正确的身份证号码))
                    return@OnClickListener
                }
                // Each click starts a new post and attaches a new observer to the LiveData it
                // returns.
                mHttpRequestViewModel.postIdentify(
                    findViewById<EditText>(R.id.et_name).text?.trim().toString(),
                    findViewById<EditText>(R.id.et_id_card).text?.trim().toString()
                ).observe(this@IdCardActivity, Observer {
                    // The fields are read again when the response arrives, so MMKV stores whatever
                    // they hold at that moment.
                    if (it.code == 0) {
                        MMKVUtils.putString(
                            Constants.SP.username,
                            findViewById<EditText>(R.id.et_name).text?.trim().toString()
                        )
                        MMKVUtils.putString(
                            Constants.SP.idcardNo,
                            findViewById<EditText>(R.id.et_id_card).text?.trim().toString()
                        )
                        toast(resources.getString(R.string.提交成功))
                        finish()
                    } else {
                        // A non-zero code and its message are passed to enCode along with this
                        // activity.
                        mCommonViewModel.enCode(this@IdCardActivity, it.code, it.msg)
                    }
                })
            } else {
                // This branch runs when either field is empty or whitespace only.
                toast(resources.getString(R.string.内容不能为空))
            }
        })
    }
}
