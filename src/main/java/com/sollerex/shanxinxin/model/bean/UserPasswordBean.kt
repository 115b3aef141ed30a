/*
 * Response whose data carries an untyped isExistential value and a password string.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class UserPasswordBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var isExistential: Any? = null
        var password: String? = null
    }
}
