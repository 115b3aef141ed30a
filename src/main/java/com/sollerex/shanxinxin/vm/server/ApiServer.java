/*
 * Retrofit service declaring one GET request to the relative path "advertising/", with the parsed
 * AdvertisingBean response delivered through an RxJava Observable.
 */
package com.sollerex.shanxinxin.vm.server;

import com.sollerex.shanxinxin.model.bean.AdvertisingBean;

import io.reactivex.Observable;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiServer {
    /**
     * Each map entry becomes one query parameter; a ConcurrentHashMap cannot hold null keys or
     * values.
     */
    @GET("advertising/")
    @NotNull
    Observable<AdvertisingBean> getAdvertisingByBanner(
            @NotNull @QueryMap ConcurrentHashMap<String,String> params
    );
}
