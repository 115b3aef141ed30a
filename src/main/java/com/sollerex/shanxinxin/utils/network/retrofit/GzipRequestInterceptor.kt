/*
 * OkHttp interceptor that gzips each request body before sending it and marks the request with
 * Content-Encoding: gzip.
 */
package com.sollerex.shanxinxin.utils.network.retrofit

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.GzipSink
import okio.Okio

class GzipRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body()
        // Requests with no body, or that already carry a Content-Encoding, pass through unchanged,
        // so a body is never compressed twice.
        if (body == null || request.header("Content-Encoding") != null) return chain.proceed(request)
        val buffer = Buffer()
        // The whole body is buffered in memory. Closing the sink through use writes the gzip
        // trailer before the bytes are read out.
        Okio.buffer(GzipSink(buffer)).use { body.writeTo(it) }
        val gzipped = RequestBody.create(body.contentType(), buffer.readByteString())
        // Content-Length is set to the compressed size, which is known because the body is already
        // in memory.
        return chain.proceed(
            request.newBuilder()
                .header("Content-Encoding", "gzip")
                .header("Content-Length", gzipped.contentLength().toString())
                .method(request.method(), gzipped)
                .build()
        )
    }
}
