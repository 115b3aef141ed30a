/*
 * Abstract fragment base that inflates a subclass layout, sets up views, events and a custom toast
 * once the view exists, and loads data lazily. The mIsDataInited flag is shared by onViewCreated,
 * setUserVisibleHint and onDestroyView, so initData runs when the view exists and the page is
 * visible. It also offers caller-tagged logging, activity launching and one reused MaterialDialog.
 */
package com.sollerex.shanxinxin.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.vm.viewmodel.CommonViewModel
import com.sollerex.shanxinxin.vm.viewmodel.HttpRequestViewModel

abstract class BaseFragment : Fragment(), IBaseFragment {

    /**
     * Created on the first showDialog call and reused by later calls.
     */
    private var dialog: MaterialDialog? = null
    /**
     * Both view models are scoped to this fragment, so they survive view recreation but not the
     * fragment itself.
     */
    val mCommonViewModel: CommonViewModel by lazy {
        ViewModelProviders.of(this).get(CommonViewModel::class.java)
    }

    val mHttpRequestViewModel: HttpRequestViewModel by lazy { ViewModelProviders.of(this).get(HttpRequestViewModel::class.java) }

    /**
     * Stops initData from running twice when both the view callback and the visibility hint would
     * trigger it.
     */
    private var mIsDataInited = false
    abstract fun getLayoutId(): Int
    protected abstract fun initView(view: View)

    private val extraBundle by lazy {
        "EXTRABUNDLE"
    }

    private var isShowToast = false
    /**
     * Set in initToast during onViewCreated; calling toast before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textView: TextView;
    private lateinit var toast: Toast

    protected fun initViewModel() {}

    protected open fun initEvent() {}

    protected open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ImmersionBar.with(this).init()
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView(view)
        initEvent()
        initToast()
        // onDestroyView clears the flag, so a recreated view loads its data again.
        if (mIsDataInited) {
            mIsDataInited = false
        } else {
            // userVisibleHint defaults to true, so a fragment outside a pager loads at once, while
            // an offscreen pager page waits for setUserVisibleHint(true).
            if (userVisibleHint) {
                initData()
                mIsDataInited = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mIsDataInited = false
    }

    private fun initToast() {
        toast = Toast(activity)
        val view = LayoutInflater.from(context).inflate(R.layout.toast_common, null)
        textView = view.findViewById<TextView>(R.id.toast_tv)
        //设置位置
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 4)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.view = view

    }

    /**
     * Example: dp 10 on a screen with density 2.0 returns 20f.
     */
    fun dp2px(dp: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
    }

    /**
     * One Toast instance is reused, so a new message replaces the text of any toast still showing.
     */
    override fun toast(s: Any) {
        textView.text = s.toString()
        toast.show()
        isShowToast = true
    }

    override fun onPause() {
        super.onPause()
        // The flag is never reset, so after the first toast every pause calls cancel.
        if (isShowToast) {
            toast.cancel()
        }
    }

    override fun log(str: Any) {
        // Index 1 is the frame that called log, so the tag shows the caller's method and line.
        val targetStackTraceElement = Throwable().stackTrace[1]
        val methodName = targetStackTraceElement.methodName
        val lineNumber = targetStackTraceElement.lineNumber
        val clazzName = javaClass.simpleName
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        LogUtils.e("jim:$clazzName****$lineNumber******$methodName*********isMainThread:$isMainThread", "\n                        $str                    \n")
    }

    override fun startActivity(activity: Class<*>, bundle: Bundle) {
        val intent = Intent(getActivity(), activity)
        // The receiving activity must read the bundle with getBundleExtra under the same key.
        intent.putExtra(extraBundle, bundle)
        ActivityUtils.startActivity(intent)
    }

    override fun startActivity(activity: Class<*>) {
        ActivityUtils.startActivity(Intent(getActivity(), activity))
    }

    override fun finishActivity() {
        activity?.finish()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Example: a pager page hidden with false clears the flag, so showing it again with true
        // calls initData again. The flag is set to true even when the fragment is not added.
        if (isVisibleToUser && isVisible && !mIsDataInited) {
            if (isAdded) {
                initData()
            }
            mIsDataInited = true;
        } else {
            mIsDataInited = false;
        }

    }

    /**
     * Calls initData directly without checking or changing the flag.
     */
    fun refresh() {
        initData()
    }

      fun showDialog(title:String , message:String) {
        // An existing dialog is updated and shown again; with no attached activity nothing is
        // created or shown.
        dialog?.let {
            it.title(text = title).message(text = message).show()
        }?:run {
            dialog = activity?.let { MaterialDialog(it) }
            dialog?.title(text = title)?.message(text = message)?.show()
        }
    }

    fun showDialog(message: String) {
        dialog?.let {
            it.message(text = message).show()
        }?:run {
            dialog = activity?.let { MaterialDialog(it) }
            dialog?.message(text = message)?.show()
        }
    }


    fun dismissDialog() {
        if (dialog != null) {
            // The dialog is kept after dismissal for reuse by showDialog.
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
    }
}
