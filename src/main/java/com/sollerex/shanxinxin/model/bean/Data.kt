/*
 * Groups user fields; the Any-typed ones accept any non-null value.
 */
package com.sollerex.shanxinxin.model.bean

data class Data (

        val headImg: Any,

        val nation: Any,

        val phone: String,

        val phoneNum: Any,

        val token: String,

        val username: Any
)
