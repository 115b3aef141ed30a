/*
 * A form for adding a bank card. The bank is picked in BankInfoActivity and read back as a sticky
 * BankEvent from the default EventBus. On each resume, its bankName fills the chooser label. The
 * add button reads the same sticky event, rejects a blank card number, posts the card through
 * postUserCard, then shows the reply and closes.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.View
import androidx.lifecycle.Observer
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.base.BaseBean
import com.sollerex.shanxinxin.model.events.BankEvent
import kotlinx.android.synthetic.main.activity_bank1.*
import org.greenrobot.eventbus.EventBus

class BankActivity1 : BaseActivity() {
    override fun initLayoutID(): Int {
        return R.layout.activity_bank1
    }

    override fun onResume() {
        super.onResume()
        // A sticky event stays in EventBus until it is removed, so a bank chosen earlier can still
        // fill the label here.
        val subscribeEvent = EventBus.getDefault().getStickyEvent(BankEvent::class.java)
        if (subscribeEvent != null) {
            tv_choose.text = subscribeEvent.bankName
        }
    }

    override fun initView() {
        tv_tab_center.text = "银行卡"
        tv_tab_left.setOnClickListener {
            onBackPressed()
        }
        tv_tab_right.visibility = View.INVISIBLE
        tv_choose.setOnClickListener {
            startActivity(BankInfoActivity::class.java)

        }
        btn_add_bank.setOnClickListener {
            val bankEvent = EventBus.getDefault().getStickyEvent(BankEvent::class.java)
            // If no bank has been chosen, tapping the button does nothing and shows no message.
            if (bankEvent != null) {
                val id = bankEvent.id
                val bankId = bankEvent.bankId
                val bankName = bankEvent.bankName
                if (et_bank_card.text.isBlank()) {
                    toast(resources.getString(R.string.内容不能为空))
                    return@setOnClickListener
                }
                val userCard = et_bank_card.text.trim().toString()
                // If bankId or bankName is null, no request is made and mData stays null. Then no
                // observer is attached, no toast appears and the screen stays open.
                val mData = if (bankId != null && bankName != null) {
                    mHttpRequestViewModel.postUserCard(id.toString(), bankId, bankName, userCard)
                } else {
                    null
                }
                mData?.observe(this, Observer<BaseBean> {
                    toast(it.msg)
                    // The screen closes after any response, with its message shown whether or not
                    // the card was added.
                    this.finish()
                })
            }
        }

    }
}
