/*
 * Builds OkHttp requests that carry the saved login token and hands them to OkGo, which runs them
 * asynchronously and reports through the caller's callback. get puts the parameters in the query
 * string, post and put send them as a URL-encoded form, and delete sends no body. updateFiles
 * sends the parameters plus one file as multipart form data. Every request passes through request
 * and enqueue, so the token header is set in one place.
 */
package com.sollerex.shanxinxin.utils.network

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.AbsCallback
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object OkGoUtils {
    fun <T> get(url: String, params: ConcurrentHashMap<String, String>, callback: AbsCallback<T>) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse.
        val builder = HttpUrl.get(url).newBuilder()
        // Entries are encoded and appended in the map's iteration order. For example, pageNum=1
        // and pageSize=5 give ?pageNum=1&pageSize=5, in either order.
        for ((key, value) in params) builder.addQueryParameter(key, value)
        enqueue(request(builder.build().toString()).get(), callback)
    }

    /**
     * With an empty map the URL is sent with no added query.
     */
    fun <T> get(url: String, callback: AbsCallback<T>) {
        get(url, ConcurrentHashMap(), callback)
    }

    fun <T> post(url: String, params: ConcurrentHashMap<String, String>, callback: AbsCallback<T>) =
        enqueue(request(url).post(form(params)), callback)

    fun <T> put(url: String, params: ConcurrentHashMap<String, String>, callback: AbsCallback<T>) =
        enqueue(request(url).put(form(params)), callback)

    fun <T> delete(url: String, callback: AbsCallback<T>) = enqueue(request(url).delete(), callback)

    fun <T> updateFiles(
        url: String,
        params: ConcurrentHashMap<String, String>,
        fileKey: String,
        file: File,
        callback: AbsCallback<T>
    ) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in params) body.addFormDataPart(key, value)
        // The file part goes last, named after the file and typed application/octet-stream.
        body.addFormDataPart(fileKey, file.name, RequestBody.create(MediaType.get("application/octet-stream"), file))
        enqueue(request(url).post(body.build()), callback)
    }

    private fun form(params: ConcurrentHashMap<String, String>): FormBody {
        val body = FormBody.Builder()
        for ((key, value) in params) body.add(key, value)
        return body.build()
    }

    /**
     * The token is read from MMKV each time a request is built, so a token saved after login
     * applies to the next call.
     */
    private fun request(url: String) =
        Request.Builder().url(url).header("token", MMKVUtils.getString(Constants.SP.token))

    private fun <T> enqueue(builder: Request.Builder, callback: AbsCallback<T>) =
        OkGo.getInstance().enqueue(builder.build(), callback)
}
