/*
 * Parses a JSON string with a new Gson into an instance of the given class.
 */
package com.sollerex.shanxinxin.utils.network

import com.google.gson.Gson

object GsonUtil {
    fun <T> GsonToBean(gsonString: String?, cls: Class<T>): T = Gson().fromJson(gsonString, cls)
}
