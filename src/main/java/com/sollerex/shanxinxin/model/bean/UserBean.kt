/*
 * Response carrying a user's name, nation, phone number and head image, or null data.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class UserBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var username: String? = null
        var nation: String? = null
        var phoneNum: String? = null
        var headImg: String? = null
    }
}
