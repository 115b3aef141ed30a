/*
 * Carries one news item's icon, title and info as mutable strings.
 */
package com.sollerex.shanxinxin.model.bean

data class NewsBean(
    var icon: String,
    var title: String,
    var info: String
)
