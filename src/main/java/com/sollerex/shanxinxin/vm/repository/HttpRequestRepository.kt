/*
 * Each method starts one asynchronous HTTP request and at once returns an observable event object
 * that the request's success callback later fills with the parsed response. Most requests go
 * through OkGoUtils with a JsonCallback typed to the expected bean. The banner request instead
 * uses a Retrofit service through HttpUtils and RxJava, and the image upload parses a raw string
 * with GsonUtil. Each method has its own event field, and every call to that method returns the
 * same instance. A caller therefore observes the returned object and reads results from it, not
 * from the method's return value.
 */
package com.sollerex.shanxinxin.vm.repository

import android.annotation.SuppressLint
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.sollerex.shanxinxin.base.BaseBean
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.model.bean.AboutInfoBean
import com.sollerex.shanxinxin.model.bean.AdvertisingBean
import com.sollerex.shanxinxin.model.bean.BankCardBean
import com.sollerex.shanxinxin.model.bean.BankInfoBean
import com.sollerex.shanxinxin.model.bean.IdentifyBean
import com.sollerex.shanxinxin.model.bean.ImageUploadBean
import com.sollerex.shanxinxin.model.bean.UserBean
import com.sollerex.shanxinxin.model.bean.UserLogin2MsgCodeBean
import com.sollerex.shanxinxin.model.bean.UserLogin2PasswordBean
import com.sollerex.shanxinxin.model.bean.UserPasswordBean
import com.sollerex.shanxinxin.model.bean.WageListBean
import com.sollerex.shanxinxin.model.bean.WageUrlBean
import com.sollerex.shanxinxin.utils.network.GsonUtil
import com.sollerex.shanxinxin.utils.network.JsonCallback
import com.sollerex.shanxinxin.utils.network.OkGoUtils
import com.sollerex.shanxinxin.utils.network.retrofit.HttpUtils
import com.sollerex.shanxinxin.vm.server.ApiServer
import com.sollerex.shanxinxin.vm.viewmodel.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 後台網絡請求 Model層
 */
class HttpRequestRepository {

    //验证码
    private val postMsgCodeLiveData by lazy { SingleLiveEvent<BaseBean>() }

    //登录1-验证码
    private val postUserLogin2MsgCodeLiveData by lazy { SingleLiveEvent<UserLogin2MsgCodeBean>() }

    //登录2-密码
    private val postUserLogin2PasswordLiveData by lazy { SingleLiveEvent<UserLogin2PasswordBean>() }

    //获取工资列表
    private val getWageLiveData by lazy { SingleLiveEvent<WageListBean>() }

    //获取工资链接
    private val getWageIdLiveData by lazy { SingleLiveEvent<WageUrlBean>() }

    //广告Banner
    private val getAdvertising2BannerLiveData by lazy { SingleLiveEvent<AdvertisingBean>() }

    //广告item
    private val getAdvertising2ItemLiveData by lazy { SingleLiveEvent<AdvertisingBean>() }

    //获取用户实名认证信息
    private val getIdentifyLiveData by lazy { SingleLiveEvent<IdentifyBean>() }

    //提交用户实名认证
    private val postIdentifyLiveData by lazy { SingleLiveEvent<BaseBean>() }

    //获取用户信息
    private val getUserLiveData by lazy { SingleLiveEvent<UserBean>() }

    //提交用户信息
    private val putUserLiveData by lazy { SingleLiveEvent<BaseBean>() }

    //获取用户密码信息
    private val getUserPasswordLiveData by lazy { SingleLiveEvent<UserPasswordBean>() }

    //提交用户密码
    private val postUserPasswordLiveData by lazy { SingleLiveEvent<BaseBean>() }

    //修改用户密码
    private val putUserPasswordLiveData by lazy { SingleLiveEvent<BaseBean>() }

    //获取用户卡信息
    private val getUserCardLiveData by lazy { SingleLiveEvent<BankCardBean>() }

    //获取银行信息列表
    private val getBankInfoLiveData by lazy { SingleLiveEvent<BankInfoBean>() }

    //增加用户卡信息
    private val postUserCardLiveData by lazy { SingleLiveEvent<BaseBean>() }

    //删除用户卡信息
    private val deleteUserCardLiveData by lazy { SingleLiveEvent<BaseBean>() }

    //图片上传
    private val imageUpLoadLiveData by lazy { SingleLiveEvent<ImageUploadBean>() }

    //关于页面详情
    private val getAboutInfoLiveData by lazy { SingleLiveEvent<AboutInfoBean>() }

    /**
     * The event fields use Kotlin's default synchronized lazy, so the caller's thread and the
     * callback thread both get the same instance, whichever reaches it first.
     */
    fun postMsgCode(params: ConcurrentHashMap<String, String>): SingleLiveEvent<BaseBean> {
        OkGoUtils.post(Constants.URL.post_msg_code, params, object : JsonCallback<BaseBean>() {
            override fun onSuccess(response: Response<BaseBean>?) {
                // postValue is used rather than a main-thread setter because the callback thread
                // is left to OkGo. A null response makes the safe call post null, so observers
                // must accept a null value.
                postMsgCodeLiveData.postValue(response?.body())
            }
        })
        // This returns before the request finishes, so the event is usually still empty or holds
        // the previous call's result. Only onSuccess is overridden, so on failure this class posts
        // nothing and the observer simply gets no new value.
        return postMsgCodeLiveData
    }

    /**
     * This uses the same endpoint as postUserLogin2Password. Only the params the caller supplies
     * and the bean type the response is parsed into tell the two login modes apart, and each mode
     * posts to its own event.
     */
    fun postUserLogin2MsgCode(params: ConcurrentHashMap<String, String>): SingleLiveEvent<UserLogin2MsgCodeBean> {
        OkGoUtils.post(Constants.URL.post_user, params, object : JsonCallback<UserLogin2MsgCodeBean>() {
            override fun onSuccess(response: Response<UserLogin2MsgCodeBean>?) {
                postUserLogin2MsgCodeLiveData.postValue(response?.body())
            }
        })
        return postUserLogin2MsgCodeLiveData
    }

    /**
     * The response is parsed as UserLogin2PasswordBean and goes to a separate event from the
     * code-login call. Observers of one login mode never receive the other mode's result.
     */
    fun postUserLogin2Password(params: ConcurrentHashMap<String, String>): SingleLiveEvent<UserLogin2PasswordBean> {
        OkGoUtils.post(Constants.URL.post_user, params, object : JsonCallback<UserLogin2PasswordBean>() {
            override fun onSuccess(response: Response<UserLogin2PasswordBean>?) {
                postUserLogin2PasswordLiveData.postValue(response?.body())
            }
        })
        return postUserLogin2PasswordLiveData
    }

    /**
     * The params map is sent by OkGoUtils.get together with the wage-list URL.
     */
    fun getWage(params: ConcurrentHashMap<String, String>): SingleLiveEvent<WageListBean> {
        OkGoUtils.get(Constants.URL.get_wage, params, object : JsonCallback<WageListBean>() {
            override fun onSuccess(response: Response<WageListBean>?) {
                getWageLiveData.postValue(response?.body())
            }
        })
        return getWageLiveData
    }

    /**
     * The caller passes the complete request URL and no params map, so any id or query must
     * already be part of the string.
     */
    fun getWageId(url: String): SingleLiveEvent<WageUrlBean> {
        OkGoUtils.get(url, object : JsonCallback<WageUrlBean>() {
            override fun onSuccess(response: Response<WageUrlBean>?) {
                getWageIdLiveData.postValue(response?.body())
            }
        })
        return getWageIdLiveData
    }

    /**
     * subscribe returns a Disposable that is not kept. The annotation silences lint about that,
     * and nothing in this class can cancel the request once it has started.
     */
    @SuppressLint("CheckResult")
    fun getAdvertising2Banner(params: ConcurrentHashMap<String, String>): SingleLiveEvent<AdvertisingBean> {
        // The call runs on the io scheduler and the result is delivered on the Android main
        // thread. postValue below is therefore called from the main thread, unlike the OkGo
        // callbacks.
        HttpUtils.request()
                .create(ApiServer::class.java)
                .getAdvertisingByBanner(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The emitted AdvertisingBean is posted as it is, without any null-safe
                    // unwrapping like the OkGo paths use.
                    getAdvertising2BannerLiveData.postValue(it)
                }, Consumer {
                    // A failed request posts nothing, as a failed OkGo call does.
                })
        return getAdvertising2BannerLiveData
    }

    /**
     * Item adverts go through OkGo to get_advertising, while banners go through Retrofit. The two
     * results are posted to separate events even though both carry AdvertisingBean.
     */
    fun getAdvertising2Item(params: ConcurrentHashMap<String, String>): SingleLiveEvent<AdvertisingBean> {
        OkGoUtils.get(Constants.URL.get_advertising, params, object : JsonCallback<AdvertisingBean>() {
            override fun onSuccess(response: Response<AdvertisingBean>?) {
                getAdvertising2ItemLiveData.postValue(response?.body())
            }
        })
        return getAdvertising2ItemLiveData
    }

    /**
     * No params are sent, so the server decides whose identity record comes back.
     */
    fun getIdentify(): SingleLiveEvent<IdentifyBean> {
        OkGoUtils.get(Constants.URL.get_identify, object : JsonCallback<IdentifyBean>() {
            override fun onSuccess(response: Response<IdentifyBean>?) {
                getIdentifyLiveData.postValue(response?.body())
            }
        })
        return getIdentifyLiveData
    }

    fun postIdentify(params: ConcurrentHashMap<String, String>): SingleLiveEvent<BaseBean> {
        OkGoUtils.post(Constants.URL.post_identify, params, object : JsonCallback<BaseBean>() {
            override fun onSuccess(response: Response<BaseBean>?) {
                postIdentifyLiveData.postValue(response?.body())
            }
        })
        return postIdentifyLiveData
    }

    /**
     * Repeated calls post into the same event, so every observer still attached from an earlier
     * call also receives this call's result.
     */
    fun getUser(): SingleLiveEvent<UserBean> {
        OkGoUtils.get(Constants.URL.get_user, object : JsonCallback<UserBean>() {
            override fun onSuccess(response: Response<UserBean>?) {
                getUserLiveData.postValue(response?.body())
            }
        })
        return getUserLiveData
    }

    /**
     * This sends the params as a PUT. Only the generic BaseBean reply is posted, not an updated
     * user.
     */
    fun putUser(params: ConcurrentHashMap<String, String>): SingleLiveEvent<BaseBean> {
        OkGoUtils.put(Constants.URL.put_user, params, object : JsonCallback<BaseBean>() {
            override fun onSuccess(response: Response<BaseBean>?) {
                putUserLiveData.postValue(response?.body())
            }
        })
        return putUserLiveData
    }

    fun getUserPassword(): SingleLiveEvent<UserPasswordBean> {
        OkGoUtils.get(Constants.URL.get_user_password, object : JsonCallback<UserPasswordBean>() {
            override fun onSuccess(response: Response<UserPasswordBean>?) {
                getUserPasswordLiveData.postValue(response?.body())
            }
        })
        return getUserPasswordLiveData
    }

    /**
     * postUserPassword and putUserPassword send the same kind of params map with different HTTP
     * methods and URLs, and each has its own result event.
     */
    fun postUserPassword(params: ConcurrentHashMap<String, String>): SingleLiveEvent<BaseBean> {
        OkGoUtils.post(Constants.URL.post_user_password, params, object : JsonCallback<BaseBean>() {
            override fun onSuccess(response: Response<BaseBean>?) {
                postUserPasswordLiveData.postValue(response?.body())
            }
        })
        return postUserPasswordLiveData
    }

    fun putUserPassword(params: ConcurrentHashMap<String, String>): SingleLiveEvent<BaseBean> {
        OkGoUtils.put(Constants.URL.put_user_password, params, object : JsonCallback<BaseBean>() {
            override fun onSuccess(response: Response<BaseBean>?) {
                putUserPasswordLiveData.postValue(response?.body())
            }
        })
        return putUserPasswordLiveData
    }

    /**
     * The bank list and the user's own cards are fetched separately, into BankInfoBean and
     * BankCardBean respectively.
     */
    fun getBankInfo(): SingleLiveEvent<BankInfoBean> {
        OkGoUtils.get(Constants.URL.get_bank_info, object : JsonCallback<BankInfoBean>() {
            override fun onSuccess(response: Response<BankInfoBean>?) {
                getBankInfoLiveData.postValue(response?.body())
            }
        })
        return getBankInfoLiveData
    }

    fun getUserCard(): SingleLiveEvent<BankCardBean> {
        OkGoUtils.get(Constants.URL.get_user_card, object : JsonCallback<BankCardBean>() {
            override fun onSuccess(response: Response<BankCardBean>?) {
                getUserCardLiveData.postValue(response?.body())
            }
        })
        return getUserCardLiveData
    }

    fun postUserCard(params: ConcurrentHashMap<String, String>): SingleLiveEvent<BaseBean> {
        OkGoUtils.post(Constants.URL.post_user_card, params, object : JsonCallback<BaseBean>() {
            override fun onSuccess(response: Response<BaseBean>?) {
                postUserCardLiveData.postValue(response?.body())
            }
        })
        return postUserCardLiveData
    }

    /**
     * As with getWageId, the caller builds the full URL, including whatever identifies the card to
     * delete.
     */
    fun deleteUserCard(url: String): SingleLiveEvent<BaseBean> {
        OkGoUtils.delete(url, object : JsonCallback<BaseBean>() {
            override fun onSuccess(response: Response<BaseBean>?) {
                deleteUserCardLiveData.postValue(response?.body())
            }
        })
        return deleteUserCardLiveData
    }

    /**
     * params, filename and file are passed straight to OkGoUtils.updateFiles for the multipart
     * upload to IMAGE_UPLOAD.
     */
    fun uploadImageIcon(params: ConcurrentHashMap<String, String>,
                        filename: String,
                        file: File): SingleLiveEvent<ImageUploadBean> {
        // This uses a StringCallback, so the body arrives as raw text and is converted into
        // ImageUploadBean by hand rather than by JsonCallback.
        OkGoUtils.updateFiles(Constants.URL.IMAGE_UPLOAD, params, filename, file, object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                // The body may be null when the response is null. What the result is in that case,
                // or when the JSON does not match, depends on GsonUtil.GsonToBean.
                val bean = GsonUtil.GsonToBean(response?.body(), ImageUploadBean::class.java)
                imageUpLoadLiveData.postValue(bean)
            }
        })
        return imageUpLoadLiveData
    }

    /**
     * Like the other parameterless GETs, this posts the parsed AboutInfoBean or null to its own
     * event.
     */
    fun getAboutInfo(): SingleLiveEvent<AboutInfoBean> {
        OkGoUtils.get(Constants.URL.get_about_info, object : JsonCallback<AboutInfoBean>() {
            override fun onSuccess(response: Response<AboutInfoBean>?) {
                getAboutInfoLiveData.postValue(response?.body())
            }
        })
        return getAboutInfoLiveData
    }
}
