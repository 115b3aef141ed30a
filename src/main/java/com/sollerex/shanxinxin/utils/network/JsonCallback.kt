/*
 * OkGo callback that turns the whole response body into T with Gson.
 */
package com.sollerex.shanxinxin.utils.network

import com.google.gson.Gson
import com.lzy.okgo.callback.AbsCallback
import okhttp3.Response
import java.lang.reflect.ParameterizedType

abstract class JsonCallback<T> : AbsCallback<T>() {
    override fun convertResponse(response: Response): T {
        // T is read from the subclass's declared supertype, so the class must be subclassed with a
        // concrete type argument, as in object : JsonCallback<UserBean>().
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return Gson().fromJson(response.body()!!.string(), type)
    }
}
