/*
 * Shows a profile screen filled from the view model's getUser result: avatar, name, nation and
 * phone number. initData runs on every onResume, so the fields are fetched again on each return,
 * such as after ModifyInformationActivity, which the edit link opens.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.model.bean.UserBean
import com.sollerex.shanxinxin.utils.image.ImageLoadUrlUtils

class PersonalInformationActivity : BaseActivity() {
    override fun initView() {
        findViewById<TextView>(R.id.tv_tab_center).text = "个人资料"

        findViewById<TextView>(R.id.tv_tab_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_tab_right).visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Refetching here brings changes made on the modify screen onto this one when the user
        // comes back.
        initData()
    }

    override fun initData() {
        super.initData()

        mHttpRequestViewModel.getUser().observe(this, Observer<UserBean> {
            // The avatar is loaded only when headImg is non-null; otherwise the ImageView keeps
            // what it already showed.
            it?.data?.headImg?.let { url ->
                ImageLoadUrlUtils.load2Circle(url, findViewById<ImageView>(R.id.iv_icon))
            }

            // A null user or data sets null text, which a TextView shows as empty.
            findViewById<TextView>(R.id.tv_name).text = it?.data?.username
            findViewById<TextView>(R.id.tv_nation).text = it?.data?.nation
            findViewById<TextView>(R.id.tv_phone_number).text = it?.data?.phoneNum

        })
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tv_modify_information).setOnClickListener {
            startActivity(ModifyInformationActivity::class.java)
        }
    }


    override fun initLayoutID(): Int {
        return R.layout.activity_personal_information
    }
}
