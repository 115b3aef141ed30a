package com.sollerex.shanxinxin.utils

import android.annotation.SuppressLint
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Each click() call subscribes once; its subscription calls the callback given with it, and the
 * latest callback is also stored here.
 */
object OnClickUtils {
    var ONCLICK_TIME: Long = 1
        private set
    private var mCallBack: OnSingleClickCallBack? = null

    interface OnSingleClickCallBack {
        fun convert(t: Any)
    }

    @SuppressLint("CheckResult")
    fun click(view: View, callBack: OnSingleClickCallBack) {
        mCallBack = callBack
        // throttleFirst passes the first tap, then drops taps for ONCLICK_TIME seconds; with 1, a
        // double tap fires once.
        RxView.clicks(view)
                .throttleFirst(ONCLICK_TIME, TimeUnit.SECONDS)
                .share()
                .subscribe(Consumer { obj: Any ->
                    callBack.convert(obj)
                })
    }
}
