/*
 * Response base holding a status code and a message, defaulting to 0 and an empty string.
 */
package com.sollerex.shanxinxin.base

open class BaseBean {
    var code: Int = 0
    var msg: String = ""
}
