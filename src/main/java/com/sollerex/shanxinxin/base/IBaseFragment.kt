/*
 * Declares logging, toast, activity finishing and launching operations that BaseFragment
 * implements.
 */
package com.sollerex.shanxinxin.base

import android.os.Bundle

interface IBaseFragment {
    fun log(s:Any)
    fun toast(s:Any)

    fun finishActivity()

    fun startActivity(activity: Class<*>)

    fun startActivity(activity: Class<*>, bundle: Bundle)
}
