/*
 * Fetches a bank list over HTTP, saves each bank locally through the common view model, and lets
 * the user filter the list by name with the keyboard search action. Tapping a bank posts a sticky
 * BankEvent and closes the screen, so the chosen bank is handed over through EventBus.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.model.bean.BankInfoBean
import com.sollerex.shanxinxin.model.events.BankEvent
import com.sollerex.shanxinxin.ui.adapter.BankInfoListAdapter
import com.sollerex.shanxinxin.vm.dao.Bank
import kotlinx.android.synthetic.main.activity_bank_list.*
import org.greenrobot.eventbus.EventBus

class BankInfoActivity :BaseActivity(){
    val bankInfoListAdapter by lazy {
        BankInfoListAdapter()
    }
    override fun initView() {
        recyclerview.layoutManager=LinearLayoutManager(this)
        recyclerview.adapter=bankInfoListAdapter
        bankInfoListAdapter.bindToRecyclerView(recyclerview)
    }

    override fun initData() {
        super.initData()
        // Each emission rebuilds the whole list. A null bean or null data gives an empty list,
        // which clears the adapter.
        mHttpRequestViewModel.getBankInfo().observe(this, Observer<BankInfoBean?>{
            val banks = mutableListOf<Bank>()
            it?.data?.forEach {
                val bank=Bank()
                bank.bankName=it.bankName
                bank.bankId=it.bankId
                banks.add(bank)
            }
            // For each entry, a second Bank copies the first list's id into id2bank and is
            // inserted locally, so the shown objects and the stored ones are separate instances.
            banks.indices.forEach {
                val bank=Bank()
                bank.id2bank=banks[it].id
                bank.bankId=banks[it].bankId
                bank.bankName=banks[it].bankName
                mCommonViewModel.insertByBank(bank)
            }
            bankInfoListAdapter.setNewData(banks)
            bankInfoListAdapter.notifyDataSetChanged()
        })
    }

    override fun initEvent() {
        super.initEvent()
        bankInfoListAdapter.onItemClickListener= BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as Bank
            // Because the event is sticky, EventBus keeps it after this activity finishes, so a
            // subscriber that registers later still gets it.
            EventBus.getDefault().postSticky(BankEvent(data.id2bank,data.bankId,data.bankName))
            finish()
        }

        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et_search.text.isNullOrBlank()){
                    toast(resources.getString(R.string.内容不能为空))
                }else{
                    // The query is trimmed first, so " abc " searches "abc". Each result list
                    // replaces the adapter contents.
                    mCommonViewModel.getSearchBankByName(et_search.text?.trim().toString()).observe(this, Observer<List<Bank>?>{
                        bankInfoListAdapter.setNewData(it)
                        bankInfoListAdapter.notifyDataSetChanged()
                    })
                }
                // Only the search action is consumed. Other editor actions return false, so
                // default handling still runs.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun initLayoutID(): Int {
        return R.layout.activity_bank_list
    }
}
