/*
 * Shows each string in the list as the title of an item_btn_selector row, and binds nothing else.
 */
package com.sollerex.shanxinxin.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sollerex.shanxinxin.R

class Login2Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_btn_selector) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_title, item)
    }
}
