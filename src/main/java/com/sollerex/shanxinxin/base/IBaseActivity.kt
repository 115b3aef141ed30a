/*
 * Declares logging, toast and activity-launch operations for a base activity.
 */
package com.sollerex.shanxinxin.base

import android.os.Bundle

interface IBaseActivity{
    fun log(s:Any)
    fun toast(s:Any)

    fun startActivity(activity: Class<*>)

    fun startActivity(activity: Class<*>, bundle: Bundle)
}
