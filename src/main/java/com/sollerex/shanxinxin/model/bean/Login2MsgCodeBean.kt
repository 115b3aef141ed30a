package com.sollerex.shanxinxin.model.bean

/**
 * Same field names as Data, but every field here is a non-null String.
 */
data class Login2MsgCodeBean(
    var headImg: String,      //headImg : 头像
    var nation: String,       //nation : 民族
    var phone: String,        //phone  : 手机号
    var phoneNum: String,      //phoneNum  : 手机号
    var token: String,       //token : 用户token
    var username: String      //username : 用户名
)
