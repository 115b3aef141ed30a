/*
 * Response whose data is a Login2MsgCodeBean and stays null until it is assigned.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class UserLogin2MsgCodeBean : BaseBean() {
    var data: Login2MsgCodeBean? = null
}
