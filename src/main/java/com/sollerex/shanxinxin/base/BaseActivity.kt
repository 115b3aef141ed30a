/*
 * Gives every screen one fixed startup order. The subclass's layout id is inflated first, then the
 * screen is forced to portrait with an immersive bar, then the initView, initData and initEvent
 * hooks run, and the custom toast is built last. Subclasses also get activity-scoped view models,
 * a toast and caller-tagged logging, navigation that can pass a Bundle under a shared key, and one
 * MaterialDialog that is reused for every showDialog call.
 */
package com.sollerex.shanxinxin.base

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.vm.viewmodel.CommonViewModel
import com.sollerex.shanxinxin.vm.viewmodel.HttpRequestViewModel

abstract class BaseActivity : FragmentActivity(), IBaseActivity {

    private var toast: Toast? = null
    private var isShowToast: Boolean = false
    private var textView: TextView? = null
    private var dialog: MaterialDialog? = null
    /**
     * Lazy, so the view model is fetched from this activity's provider only on first access, and
     * the same instance is returned while the activity's ViewModelStore lives.
     */
    val mCommonViewModel: CommonViewModel by lazy {
        ViewModelProviders.of(this).get(CommonViewModel::class.java)
    }

    val mHttpRequestViewModel: HttpRequestViewModel by lazy {
        ViewModelProviders.of(this).get(HttpRequestViewModel::class.java)
    }

    /**
     * startActivity(Class, Bundle) stores the Bundle under this key, so the receiving activity
     * must read it with the same key.
     */
    val extraBundle by lazy {
        "EXTRABUNDLE"
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initLayoutID())
        initSetting()
        initView()
        initData()
        initEvent()
        // Runs after the hooks, so a toast() call made inside initView, initData or initEvent
        // finds toast and textView still null and shows nothing.
        initToast()
    }

    fun initToast() {
        toast = Toast(this)
        val view = LayoutInflater.from(this).inflate(R.layout.toast_common, null)
        textView = view.findViewById<TextView>(R.id.toast_tv)
        // The toast sits at the bottom centre, raised 4 pixels from the bottom edge.
        toast?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 4)
        toast?.duration = Toast.LENGTH_SHORT
        toast?.view = view
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // Activity.onCreateView runs for each inflated view, so portrait is requested again for
        // every view.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        return super.onCreateView(name, context, attrs)
    }

    // Only the framework's own handling runs; the activity adds nothing to it.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    private fun initSetting() {
        if (ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(this)
        }
        ImmersionBar.with(this).init()
    }

    open fun initEvent() {
    }

    open fun initData() {
    }

    /**
     * The one Toast is reused: its text is replaced and it is shown again. isShowToast is never
     * reset once it has been set.
     */
    override fun toast(s: Any) {
        textView?.setText(s.toString())
        toast?.show()
        isShowToast = true
    }

    override fun onPause() {
        super.onPause()
        // Cancels any toast still on screen when the activity pauses, so it does not linger over
        // the next screen.
        if (isShowToast) {
            toast?.cancel()
        }
    }

    abstract fun initLayoutID(): Int

    abstract fun initView()

    override fun log(s: Any) {
        val throwable = Throwable()
        // Frame 0 is log itself, so frame 1 is the caller; a call from initView gives a tag such
        // as "sam:MainActivity****<line>******initView".
        val stackTraceElement = throwable.getStackTrace()[1]
        val method = stackTraceElement.methodName
        val line = stackTraceElement.lineNumber
        val tag: String = this.javaClass.simpleName
        LogUtils.e(
            "sam:" + tag + "****" + line + "******" + method
                    + "*********" + "isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()),
            "\n                        "
                    + s
                    + "                    "
                    + "\n"
        )
    }

    override fun startActivity(activity: Class<*>, bundle: Bundle) {
        val intent = Intent(this, activity)
        intent.putExtra(extraBundle, bundle)
        ActivityUtils.startActivity(intent)
    }

    override fun startActivity(activity: Class<*>) {
        val intent = Intent(this, activity)
        ActivityUtils.startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    fun showDialog(title: String, message: String) {
        // Only one dialog exists per activity; later calls overwrite its title and message instead
        // of stacking new dialogs.
        if (dialog != null) {
            dialog?.title(text = title)
            dialog?.message(text = message)
            dialog?.show()
        } else {
            dialog = MaterialDialog(this)
            dialog?.title(text = title)
            dialog?.message(text = message)
            dialog?.show()
        }
    }


    fun showDialog(message: String) {
        // Only the message is replaced, so a title set by an earlier two-argument call stays
        // visible.
        if (dialog != null) {
            dialog?.message(text = message)
            dialog?.show()
        } else {
            dialog = MaterialDialog(this)
            dialog?.message(text = message)
            dialog?.show()
        }
    }

    fun dismissDialog() {
        // Does nothing when no dialog has been created yet or when it is already hidden.
        dialog?.let {
            if (it.isShowing) {
                dialog?.dismiss()
            }
        }
    }

}
