/*
 * Renders wage entries as rows that show the actual wage, the pay batch name and the time, each
 * after a Chinese label.
 */
package com.sollerex.shanxinxin.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.model.bean.WageListBean

class WageListAdapter : BaseQuickAdapter<WageListBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_wage_list_widget) {
    override fun convert(helper: BaseViewHolder, item: WageListBean.DataBean.ListBean?) {
        helper.setText(R.id.tv_amount, "实际工资:" + item?.amount)
        helper.setText(R.id.tv_wageName, "发薪批次:" + item?.wageName)
        helper.setText(R.id.tv_createdTime, "时间:" + item?.createdTime)
        // Only a received value of 0 shows 未领取 (not collected). Any other value, or a null item,
        // shows 已领取 (collected).
        helper.setText(R.id.tv_received, if (item?.received == 0) "未领取" else "已领取")
    }
}
