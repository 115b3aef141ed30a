/*
 * Passes each request to the rest of the chain unchanged and returns its response.
 */
package com.sollerex.shanxinxin.utils.network

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
