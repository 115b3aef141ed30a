/*
 * Response whose data, when present, holds a user name and an ID-card number.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class IdentifyBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var username: String? = null
        var idcardNo: String? = null
    }
}
