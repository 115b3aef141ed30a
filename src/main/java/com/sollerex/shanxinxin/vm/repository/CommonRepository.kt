/*
 * Supplies the data behind the view model as LiveData. The banner, news and test getters build
 * fixed in-memory values. Bank search and insert go through the DAO of the bank database, which is
 * obtained from a context. Each getter posts its value with postValue and returns the same field
 * instance on every call, so repeated calls feed one shared stream.
 */
package com.sollerex.shanxinxin.vm.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.sollerex.shanxinxin.model.bean.NewsBean
import com.sollerex.shanxinxin.vm.dao.Bank
import com.sollerex.shanxinxin.vm.dao.BankListDatabase

class CommonRepository() {

    private val bannerLiveData: MutableLiveData<ArrayList<String?>?> =
        MutableLiveData()

    private val newsLiveData: MutableLiveData<NewsBean?> =
        MutableLiveData()

    private val testLiveData: MutableLiveData<ArrayList<String?>?> =
        MutableLiveData()

    private val bankLiveData: MutableLiveData<List<Bank>?> =
        MutableLiveData()

    private val getIconEventLiveData: MutableLiveData<String?> = MutableLiveData()

    fun getBannerData(): MutableLiveData<ArrayList<String?>?> {
        val str =
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1772114782,3124536244&fm=26&gp=0.jpg"
        // The list holds the same image address five times.
        val banners = arrayListOf<String?>(str, str, str, str, str)
        // postValue delivers on the main thread later, so reading value right after this call may
        // still give the previous list; observers get the new one once it is dispatched.
        bannerLiveData.postValue(banners)
        return bannerLiveData
    }

    fun getNewsData(): MutableLiveData<NewsBean?> {
        val newsBean = NewsBean("sasfaa", "测试测试测试测试测试测试", "测试测试测试测试测试测试测试测试")
        newsLiveData.postValue(newsBean)
        return newsLiveData
    }

    fun getTestData(): MutableLiveData<ArrayList<String?>?> {
        val testData: ArrayList<String?> =
            arrayListOf<String?>()
        // The range 0..10 is inclusive, so eleven entries are added, numbered 0 through 10.
        for (i in 0..10) {
            testData.add("测试数据$i")
        }
        testLiveData.postValue(testData)
        return testLiveData
    }

    fun getSearchBankByName(context: Context, bankName: String): MutableLiveData<List<Bank>?> {
        // The search runs synchronously on the calling thread, and its result is posted unchanged.
        val searchBank = BankListDatabase[context].bankDao().searchBank(bankName)
        bankLiveData.postValue(searchBank)
        return bankLiveData
    }

    /**
     * The spread operator forwards every given bank to the DAO in one insert call; calling this
     * with no banks forwards an empty array.
     */
    fun insertByBank(context: Context, vararg bank: Bank) {
        BankListDatabase[context].bankDao().insert(*bank)
    }
}
