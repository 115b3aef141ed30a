/*
 * Forwards the app's network requests to one repository and hands each caller the LiveData that
 * the repository returns. Most methods copy their arguments into a fresh string-to-string map
 * under fixed keys, sometimes adding a constant field, and pass that map on. Path-style requests
 * instead append an id to a URL constant, and methods without arguments just forward the call. No
 * method keeps state between calls, so they can run in any order and repeatedly. The lifecycle
 * callbacks are all empty.
 */
package com.sollerex.shanxinxin.vm.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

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
import com.sollerex.shanxinxin.vm.repository.HttpRequestRepository

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * As an AndroidViewModel it receives the Application, and it implements IBaseViewModel's lifecycle
 * hooks, which do nothing here.
 */
class HttpRequestViewModel constructor(application: Application) :
    AndroidViewModel(application), IBaseViewModel {

    /**
     * Built lazily, so the repository is only constructed on the first request and is then shared
     * by every later call on this view model.
     */
    private val repository: HttpRequestRepository by lazy { HttpRequestRepository() }

    override fun onCreate() {

    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }

    /**
     * Receives every lifecycle event with its owner but ignores both.
     */
    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {

    }

    //====================================================================================登录接口==========================================================================================
    /**
     * 发送短信验证码接口
     */
    fun postMsgCode(phone: String): MutableLiveData<BaseBean> {
        // A new map is made on each call, so concurrent calls never share parameters;
        // ConcurrentHashMap rejects null keys and values, which the non-null String parameters
        // avoid.
        val map = ConcurrentHashMap<String, String>()
        map["phone"] = phone
        return repository.postMsgCode(map)
    }

    /**
     * 发送短信验证码登录接口
     */
    fun postUserLogin2MsgCode(phone: String, msgCode: String): MutableLiveData<UserLogin2MsgCodeBean> {
        val map = ConcurrentHashMap<String, String>()
        map["phone"] = phone
        map["msgCode"] = msgCode
        // The fixed loginType "1" is what separates this request body from the password login
        // below, which sends "2" next to the same phone key.
        map["loginType"] = "1"
        return repository.postUserLogin2MsgCode(map)
    }

    /**
     * 密码登录接口
     */
    fun postUserLogin2Password(phone: String, password: String): MutableLiveData<UserLogin2PasswordBean> {
        val map = ConcurrentHashMap<String, String>()
        map["phone"] = phone
        map["password"] = password
        map["loginType"] = "2"
        return repository.postUserLogin2Password(map)
    }

    //====================================================================================首页接口==========================================================================================
    /**
     * 首页轮播广告接口
     */
    fun getAdvertising2Banner(pageNum: Int, pageSize: Int): MutableLiveData<AdvertisingBean> {
        val map = ConcurrentHashMap<String, String>()
        // The ints are sent as decimal strings through templates, e.g. pageNum 3 and pageSize 10
        // become "3" and "10"; no range check is made, so zero or negative values pass through
        // unchanged.
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "$pageSize"
        // adType "1" here and "2" in getAdvertising2Item are the only difference between the two
        // request bodies.
        map["adType"] = "1"
        return repository.getAdvertising2Banner(map)
    }

    /**
     * 首页底部广告接口
     */
    fun getAdvertising2Item(pageNum: Int, pageSize: Int): MutableLiveData<AdvertisingBean> {
        val map = ConcurrentHashMap<String, String>()
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "$pageSize"
        map["adType"] = "2"
        return repository.getAdvertising2Item(map)
    }

    /**
     * 获取工资单列表接口
     */
    fun getWage(pageNum: Int, pageSize: Int): MutableLiveData<WageListBean> {
        val map = ConcurrentHashMap<String, String>()
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "$pageSize"
        // Unlike the ad requests, no type field is added, so only the paging pair is sent.
        return repository.getWage(map)
    }

    /**
     * 获取工资单在线预览地址接口
     */
    fun getWageId(id: String): MutableLiveData<WageUrlBean> {
        // The id is appended directly, with no separator or encoding, so id "42" gives the
        // constant followed by "42", and an empty id leaves just the constant.
        return repository.getWageId(Constants.URL.get_wage_id + id)
    }

    //====================================================================================我的接口==========================================================================================
    //==================================================================================我的 - 实名认证接口========================================================================================
    /**
     * 获取实名认证详情接口
     */
    fun getIdentify(): MutableLiveData<IdentifyBean> {
        return repository.getIdentify()
    }

    /**
     * 申请实名认证接口
     */
    fun postIdentify(username: String, idcardNo: String): MutableLiveData<BaseBean> {
        val map = ConcurrentHashMap<String, String>()
        map["username"] = username
        map["idcardNo"] = idcardNo
        return repository.postIdentify(map)
    }

    //====================================================================================我的 - 账户接口====================================================================================
    /**
     * 获取账户详情接口
     */
    fun getUser(): MutableLiveData<UserBean> {
        return repository.getUser()
    }

    /**
     * 修改用户信息接口
     */
    fun putUser(headImg: String, username: String, nation: String, phoneNum: String): MutableLiveData<BaseBean> {
        // All four fields are always put in the map, so an unchanged value must be passed in again
        // rather than left out.
        val map = ConcurrentHashMap<String, String>()
        map["headImg"] = headImg
        map["username"] = username
        map["nation"] = nation
        map["phoneNum"] = phoneNum
        return repository.putUser(map)
    }

    /**
     * 获取用户密码信息接口
     */
    fun getUserPassword(): MutableLiveData<UserPasswordBean> {
        return repository.getUserPassword()
    }

    /**
     * 密码设置接口
     */
    fun postUserPassword(password: String, msgCode: String, phone: String): MutableLiveData<BaseBean> {
        // Builds the same three keys as putUserPassword; the two differ only in which repository
        // method receives the map.
        val map = ConcurrentHashMap<String, String>()
        map["password"] = password
        map["msgCode"] = msgCode
        map["phone"] = phone
        return repository.postUserPassword(map)
    }

    /**
     * 密码修改接口
     */
    fun putUserPassword(password: String, msgCode: String, phone: String): MutableLiveData<BaseBean> {
        val map = ConcurrentHashMap<String, String>()
        map["password"] = password
        map["msgCode"] = msgCode
        map["phone"] = phone
        return repository.putUserPassword(map)
    }

    //====================================================================================我的 - 银行卡接口====================================================================================
    /**
     * 获取银行列表接口
     */
    fun getBankInfo(): MutableLiveData<BankInfoBean> {
        return repository.getBankInfo()
    }

    /**
     * 获取绑定卡详情接口
     */
    fun getUserCard(): MutableLiveData<BankCardBean> {
        return repository.getUserCard()
    }

    /**
     * 绑定银行卡接口
     */
    fun postUserCard(id: String, bankId: String, bankName: String, cardNo: String): MutableLiveData<BaseBean> {
        val map = ConcurrentHashMap<String, String>()
        // Here the id goes in the body with the card fields, whereas deleteUserCard puts its id in
        // the path.
        map["id"] = id
        map["bankId"] = bankId
        map["bankName"] = bankName
        map["cardNo"] = cardNo
        return repository.postUserCard(map)
    }

    /**
     * 解除绑定接口
     */
    fun deleteUserCard(id: String): MutableLiveData<BaseBean> {
        // Builds the path the same way as getWageId, joining the id to the constant with nothing
        // in between.
        return repository.deleteUserCard(Constants.URL.delete_user_card + id)
    }

    //====================================================================================我的 - 设置接口====================================================================================
    /**
     * 上传用户头像
     */
    fun uploadImageIcon(userId: String, file: File): MutableLiveData<ImageUploadBean> {
        // Only userId goes into the map; the file is passed to the repository as a separate
        // argument.
        val map = ConcurrentHashMap<String, String>()
        map["userId"] = userId
        // The name passed with the file is the constant Constants.CONST.FILE_NAME, the same on
        // every upload, not the file's own name.
        return repository.uploadImageIcon(map, Constants.CONST.FILE_NAME, file)
    }

    /**
     * 获取公司信息接口
     */
    fun getAboutInfo(): MutableLiveData<AboutInfoBean> {
        // Forwards without parameters and returns the repository's LiveData as it is.
        return repository.getAboutInfo()
    }
}
