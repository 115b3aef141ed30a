/*
 * Binds bank card rows to item_bank_card1, showing the bank name, bank id and card number. Two
 * taps are handed to optional listeners: the delete button goes to OnItemDeleteCallBack and the
 * row background goes to OnSwipeMenuLayoutCallBack. Each listener receives the holder, the item
 * and the holder's layout position read at tap time. When no listener is set, the tap does
 * nothing.
 */
package com.sollerex.shanxinxin.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.model.bean.BankCardBean

class BankAdapter : BaseQuickAdapter<BankCardBean.DataBean, BaseViewHolder>(R.layout.item_bank_card1) {
    override fun convert(helper: BaseViewHolder, item: BankCardBean.DataBean) {
        // Adding each value to an empty string turns it into text, so a null field appears as the
        // word null.
        helper.setText(R.id.tv_bank_name, "" + item.bankName)
        helper.setText(R.id.tv_bank_id, "" + item.bankId)
        helper.setText(R.id.tv_bank_crad, "" + item.cardNo)
        /***按钮点击事件*/
        helper.getView<View>(R.id.btn_delete).setOnClickListener {
            mCallBack?.convert(helper, item, helper.layoutPosition)
        }
        /***item点击事件*/
        helper.getView<View>(R.id.rl_item_bank_bg).setOnClickListener {
            mSwipeMenuLayoutCallBack?.convert(helper, item, helper.layoutPosition)
        }
    }

    interface OnItemDeleteCallBack {
        fun convert(holder: BaseViewHolder, item: BankCardBean.DataBean, position: Int)
    }

    interface OnSwipeMenuLayoutCallBack {
        fun convert(holder: BaseViewHolder, item: BankCardBean.DataBean, position: Int)
    }

    private var mSwipeMenuLayoutCallBack: OnSwipeMenuLayoutCallBack? = null
    private var mCallBack: OnItemDeleteCallBack? = null

    fun setOnItemDeleteCallBack(callBack: OnItemDeleteCallBack) {
        this.mCallBack = callBack
    }

    fun setOnSwipeMenuLayoutCallBack(callBack: OnSwipeMenuLayoutCallBack) {
        this.mSwipeMenuLayoutCallBack = callBack
    }

}
