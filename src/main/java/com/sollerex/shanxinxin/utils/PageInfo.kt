/*
 * Paging cursor that starts at page 1 and uses a fixed page size of 5.
 */
package com.sollerex.shanxinxin.utils

class PageInfo {
    var page = 1
    val pageSize = 5

    fun nextPage() {
        page++
    }

    fun reset() {
        page = 1
    }
}
