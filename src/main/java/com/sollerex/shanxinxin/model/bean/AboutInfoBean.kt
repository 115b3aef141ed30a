/*
 * Response whose data, when present, holds a title and an info text.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class AboutInfoBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var title: String? = null
        var info: String? = null
    }
}
