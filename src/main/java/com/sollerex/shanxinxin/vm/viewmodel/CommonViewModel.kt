/*
 * Connects screens to CommonRepository and to a few UI helpers. The data getters forward to the
 * repository, passing the Application context wherever the bank database needs one. initPermission
 * requests storage read and write access and reports denials through a lazily created message
 * LiveData, which it returns to the caller. enCode turns a numeric result code into a
 * non-cancelable loading dialog that stays up for two seconds, then either opens the bank-card
 * screen, opens the ID-card screen or just closes. The lifecycle callbacks are implemented empty.
 */
package com.sollerex.shanxinxin.vm.viewmodel

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.afollestad.materialdialogs.MaterialDialog
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.model.bean.NewsBean
import com.sollerex.shanxinxin.ui.activiity.BankActivity
import com.sollerex.shanxinxin.ui.activiity.IdCardActivity
import com.sollerex.shanxinxin.vm.dao.Bank
import com.sollerex.shanxinxin.vm.repository.CommonRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import update.UpdateAppUtils

/**
 * @Description ViewModel
 */
class CommonViewModel(application: Application) : AndroidViewModel(application),
    IBaseViewModel {
    /**
     * This is one instance per view model, and every initPermission call returns it, so a message
     * posted for an earlier request is still held for later observers.
     */
    private val msgLiveData: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    /**
     * The repository is created lazily on first use; all getters share it and therefore share its
     * LiveData fields.
     */
    private val commonRepository: CommonRepository by lazy { CommonRepository() }

    fun getBannerData(): MutableLiveData<ArrayList<String?>?>? {
        return commonRepository.getBannerData()
    }

    fun getNewsData(): MutableLiveData<NewsBean?>? {
        return commonRepository.getNewsData()
    }

    fun getTestData(): MutableLiveData<ArrayList<String?>?>? {
        return commonRepository.getTestData()
    }

    /**
     * This returns before the user answers the request; messages arrive later through postValue.
     */
    fun initPermission(context: Context): MutableLiveData<String?>? {
        XXPermissions.with(context)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermission {
                // A grant posts no message, so observers hear nothing on success.
                override fun hasPermission(
                    granted: List<String>,
                    all: Boolean
                ) {
                }

                override fun noPermission(
                    denied: List<String>,
                    never: Boolean
                ) {
                    // The message is posted before the settings page is opened with the list of
                    // denied permissions.
                    if (never) {
                        msgLiveData.postValue("被永久拒绝授权，请手动授予权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(context, denied)
                    } else {
                        msgLiveData.postValue("获取权限失败")
                    }
                }
            })
        return msgLiveData
    }

    /**
     * The three values go unchanged into the update helper's builder; update() is called last so
     * that all of them are set first.
     */
    fun upData(apkUrl: String, updateTitle: String, updateContent: String) {
        UpdateAppUtils.getInstance().apkUrl(apkUrl)
            .updateTitle(updateTitle)
            .updateContent(updateContent)
            .update()
    }

    /**
     * The Application context is used so that the database lookup does not depend on any screen's
     * lifetime.
     */
    fun getSearchBankByName(bankName: String): MutableLiveData<List<Bank>?> {
        return commonRepository.getSearchBankByName(getApplication<Application>(), bankName)
    }

    fun insertByBank(vararg bank: Bank) {
        return commonRepository.insertByBank(getApplication<Application>(), *bank)
    }

    /**
     * A null code, or any code other than the three handled here, falls to else and does nothing.
     * For example, code 10006 with a message shows that message for two seconds and then opens
     * IdCardActivity.
     */
    fun enCode(activity: Activity, code: Int?, msg: String) {
        when (code) {
            10013 -> {
                //绑定银行卡
                CoroutineScope(Job() + Dispatchers.Main).launch {
                    // cancelable(false) stops back presses and outside taps from closing the
                    // dialog, so it normally stays the full two seconds.
                    val dialog = MaterialDialog(activity).cancelable(false).apply {
                        setContentView(R.layout.common_loading)
                        findViewById<TextView>(R.id.tv_msg).text = msg
                        show()
                    }
                    delay(2000)
                    try {
                        // Navigation happens only if the dialog is still showing after the wait.
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            val intent = Intent(activity, BankActivity::class.java)
                            activity.startActivity(intent)
                        }
                    } catch (e: Exception) {
                    } finally {
                        // The finally block runs after the dismiss or after a swallowed exception,
                        // so every path ends with the dialog closed.
                        dialog.cancel()
                    }
                }

            }
            10006 -> {
                //实名认证
                CoroutineScope(Job() + Dispatchers.Main).launch {
                    val dialog = MaterialDialog(activity).cancelable(false).apply {
                        setContentView(R.layout.common_loading)
                        findViewById<TextView>(R.id.tv_msg).text = msg
                        show()
                    }
                    delay(2000)
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                            val intent = Intent(activity, IdCardActivity::class.java)
                            activity.startActivity(intent)
                        }
                    } catch (e: Exception) {
                    } finally {
                        dialog.cancel()
                    }
                }
            }
            // Unlike the other two codes, this one only shows the message and closes the dialog;
            // no screen is opened.
            10012 -> {
                //余额不足
                CoroutineScope(Job() + Dispatchers.Main).launch {
                    val dialog = MaterialDialog(activity).cancelable(false).apply {
                        setContentView(R.layout.common_loading)
                        findViewById<TextView>(R.id.tv_msg).text = msg
                        show()
                    }
                    delay(2000)
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (e: Exception) {
                    } finally {
                        dialog.cancel()
                    }
                }
            }
            else -> {

            }
        }

    }


    /**
     * The lifecycle hooks required by IBaseViewModel are all left empty.
     */
    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
