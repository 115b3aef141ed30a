/*
 * Sets up process-wide services when the application starts: the utility library, the HTTP client,
 * crash reporting, key-value storage and crash capture, then activity tracking, then
 * InitializeService. setApplication registers lifecycle callbacks that keep AppManager's activity
 * list in step with each activity being created and destroyed.
 */
package com.sollerex.shanxinxin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.Utils
import com.lzy.okgo.OkGo
import com.sollerex.shanxinxin.base.AppManager
import com.sollerex.shanxinxin.servers.InitializeService
import com.sollerex.shanxinxin.utils.AppUtils
import com.squareup.leakcanary.LeakCanary
import com.tencent.bugly.Bugly
import com.tencent.mmkv.MMKV

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Utils gets the application first, because the later CrashUtils.init call takes no
        // context argument.
        Utils.init(this)
        initOkGo()
        initBugly()
        MMKV.initialize(this)
        CrashUtils.init()
        setApplication(this)
        InitializeService.start(this)
    }


    private fun initOkGo() {
        //必须调用初始化
        OkGo.getInstance().init(this)
    }


    private fun initBugly() {
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
    }

    private fun initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }
        LeakCanary.install(this)
    }

    /**
     * Each call registers a new set of callbacks, so calling it more than once would add every
     * activity to AppManager once per registration.
     */
    @Synchronized
    fun setApplication(application: Application) {
        AppUtils.init(application)
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            // Adding here and removing in onActivityDestroyed means the list holds exactly the
            // activities that have been created and not yet destroyed.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // 监听到 Activity 创建事件 将该 Activity 加入list
                AppManager.getAppManager().addActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                // 监听到 Activity 销毁事件 将该Activity 从list中移除
                AppManager.getAppManager().removeActivity(activity)
            }
        })
    }

}
