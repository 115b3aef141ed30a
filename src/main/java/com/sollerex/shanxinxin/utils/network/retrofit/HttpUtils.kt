/*
 * Builds a Retrofit client for Constants.URL.main on a new OkHttp client that logs full bodies
 * under the tag NOVA, adds a gzip network interceptor and supports Rx and Gson.
 */
package com.sollerex.shanxinxin.utils.network.retrofit

import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.sollerex.shanxinxin.constants.Constants
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpUtils {
    /**
     * Each call builds a new OkHttp client and Retrofit instance, so nothing is shared between
     * calls.
     */
    fun request(): Retrofit {
        val logInterceptor = HttpLoggingInterceptor("NOVA")
        logInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
        logInterceptor.setColorLevel(Level.INFO)
        // The logger is an application interceptor, so it sees each request before the network
        // interceptor runs.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(logInterceptor)
            .addNetworkInterceptor(GzipRequestInterceptor())
            .build()

        return Retrofit.Builder().client(okHttpClient)
            .baseUrl(Constants.URL.main)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build()
    }
}
