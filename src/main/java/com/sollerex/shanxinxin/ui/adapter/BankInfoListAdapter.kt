/*
 * Lists Bank entries in item_bank_list_info and shows only each bank's name in tv_title. For a
 * null item, null is passed as the title text.
 */
package com.sollerex.shanxinxin.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.vm.dao.Bank

class BankInfoListAdapter : BaseQuickAdapter<Bank, BaseViewHolder>(R.layout.item_bank_list_info) {
    override fun convert(helper: BaseViewHolder, item: Bank?) {

        helper.setText(R.id.tv_title, item?.bankName)

    }
}
