/*
 * Response whose data is lateinit, so reading it before it is assigned throws.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class UserLogin2PasswordBean : BaseBean() {
    lateinit var data: Data
}
