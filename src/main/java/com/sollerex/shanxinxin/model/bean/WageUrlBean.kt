/*
 * Response whose data, when present, holds a salaryUrl string.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class WageUrlBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var salaryUrl: String? = null
    }
}
