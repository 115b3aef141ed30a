/*
 * Response listing bound cards, each with a numeric id, a bank id, a bank name and a card number.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class BankCardBean : BaseBean() {
    var data: List<DataBean> = listOf()

    class DataBean {
        var id = 0
        var bankId: String? = null
        var bankName: String? = null
        var cardNo: String? = null
    }
}
