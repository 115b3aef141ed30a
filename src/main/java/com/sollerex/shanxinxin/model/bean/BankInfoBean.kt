/*
 * Response listing banks by id and name; the list stays null until it is set.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class BankInfoBean : BaseBean() {
    var data: List<DataBean>? = null

    class DataBean {
        var bankId: String? = null
        var bankName: String? = null
    }
}
