/*
 * Holds the Application passed to init; reading app before init has run throws.
 */
package com.sollerex.shanxinxin.utils

import android.app.Application

object AppUtils {
    lateinit var app: Application

    fun init(application: Application) {
        app = application
    }
}
