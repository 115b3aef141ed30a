/*
 * Paged response of wage entries, each with an id, amount, name, creation time and integer
 * received value. Unlike AdvertisingBean, the data object itself may be null.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class WageListBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean> = listOf()
        var isFirstPage = false
        var isLastPage = false

        class ListBean {
            var id = 0
            var amount: String? = null
            var wageName: String? = null
            var createdTime: String? = null
            var received = 0
        }
    }
}
