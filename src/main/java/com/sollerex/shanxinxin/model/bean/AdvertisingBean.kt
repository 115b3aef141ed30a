/*
 * Paged response of entries with title, synopsis, cover and content. Data starts as an instance
 * holding an empty list, so callers can read the list without a null check.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class AdvertisingBean : BaseBean() {
    var data = DataBean()

    class DataBean {
        var list: List<ListBean> = listOf()
        var isFirstPage = false
        var isLastPage = false

        class ListBean {
            var title: String? = null
            var synopsis: String? = null
            var cover: String? = null
            var content: String? = null
        }
    }
}
