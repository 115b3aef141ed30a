/*
 * Lists the user's bank cards in a RecyclerView fed by getUserCard. Adding a card opens
 * BankActivity1. Because initData runs on every onResume, coming back from that screen reloads the
 * list. Deleting goes through the adapter's delete callback, which calls deleteUserCard and then
 * reloads through initData.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.model.bean.BankCardBean
import com.sollerex.shanxinxin.ui.adapter.BankAdapter
import kotlinx.android.synthetic.main.activity_bank.*

class BankActivity : BaseActivity() {
    override fun initLayoutID(): Int {
        return R.layout.activity_bank
    }

    private val bankAdapter by lazy {
        BankAdapter()
    }

    override fun initView() {
        tv_tab_center.text = "银行卡"
        tv_tab_left.setOnClickListener {
            onBackPressed()
        }
        tv_tab_right.visibility = View.INVISIBLE

        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = bankAdapter
        // The list stays hidden until the first getUserCard response makes it visible in initData,
        // so an empty view does not show before data arrives.
        recyclerview.visibility = View.GONE
        bankAdapter.bindToRecyclerView(recyclerview)
    }

    override fun initEvent() {
        btn_add_bank.setOnClickListener {
            startActivity(BankActivity1::class.java)
        }
        // The swipe-menu callback is registered with an empty body, so swiping adds no behaviour
        // of its own.
        bankAdapter.setOnSwipeMenuLayoutCallBack(callBack = object : BankAdapter.OnSwipeMenuLayoutCallBack {
            override fun convert(holder: BaseViewHolder, item: BankCardBean.DataBean, position: Int) {

            }
        })
        bankAdapter.setOnItemDeleteCallBack(object : BankAdapter.OnItemDeleteCallBack {
            override fun convert(holder: BaseViewHolder, item: BankCardBean.DataBean, position: Int) {
                // The card id is sent as a string built from item.id. The observer is tied to this
                // activity's lifecycle.
                mHttpRequestViewModel.deleteUserCard("${item.id}").observe(this@BankActivity, Observer {
                    toast("${it?.msg}")
                    // The list reloads after any delete response, whatever its message says.
                    initData()
                })
            }
        })
    }


    override fun initData() {
        mHttpRequestViewModel.getUserCard().observe(this, Observer {
            recyclerview.visibility = View.VISIBLE
            // Whatever list the response carries, possibly null, replaces the adapter's data
            // wholesale.
            bankAdapter.setNewData(it?.data)
            bankAdapter.notifyDataSetChanged()
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading here keeps the list current after returning from the add-card screen.
        initData()
    }
}
