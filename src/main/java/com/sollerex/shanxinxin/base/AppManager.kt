/*
 * Keeps a list of activities in the order they are added, so appExit can call finish on each one
 * still listed.
 */
package com.sollerex.shanxinxin.base

import android.app.Activity

object AppManager {
    private val activities = mutableListOf<Activity>()

    fun getAppManager() = this

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun appExit() {
        activities.forEach { it.finish() }
    }
}
