/*
 * Shows the "mine" profile screen. Each time the fragment resumes, it fetches the user record,
 * writes the username into the name text and loads the avatar into a circular image. Four entries
 * open the personal information, settings, bank and ID card activities. Only the fields present in
 * the response are applied.
 */
package com.sollerex.shanxinxin.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseFragment
import com.sollerex.shanxinxin.model.bean.UserBean
import com.sollerex.shanxinxin.ui.activiity.BankActivity
import com.sollerex.shanxinxin.ui.activiity.IdCardActivity
import com.sollerex.shanxinxin.ui.activiity.MineSettingActivity
import com.sollerex.shanxinxin.ui.activiity.PersonalInformationActivity
import com.sollerex.shanxinxin.utils.image.ImageLoadUrlUtils

/**
 * 我的
 * */

class MineFragment : BaseFragment() {

    override fun initView(view: View) {

    }

    /**
     * Fetching again here means the name and avatar refresh whenever the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun initData() {
        super.initData()
        // Every call adds another observer with this fragment as lifecycle owner, so repeated
        // resumes stack up observers on the returned LiveData.
        mHttpRequestViewModel.getUser().observe(this, object : Observer<UserBean> {
            override fun onChanged(t: UserBean?) {
                // A null response, null data or null username leaves the current text unchanged.
                t?.data?.username?.let {
                    requireView().findViewById<TextView>(R.id.tv_name).apply {
                        text = it
                    }
                }
                // The avatar is updated only when a head image value is present.
                t?.data?.headImg?.let {
                    ImageLoadUrlUtils.load2Circle(it, requireView().findViewById<ImageView>(R.id.iv_icon))

                }
            }
        })
    }

    override fun initEvent() {
        super.initEvent()

        // The rename text opens the personal information screen.
        requireView().findViewById<TextView>(R.id.tv_rename).setOnClickListener {
            startActivity(PersonalInformationActivity::class.java)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_mine_setting).setOnClickListener {
            startActivity(MineSettingActivity::class.java)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_mine_bank).setOnClickListener {
            startActivity(BankActivity::class.java)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_mine_id_card).setOnClickListener {
            startActivity(IdCardActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine
}
