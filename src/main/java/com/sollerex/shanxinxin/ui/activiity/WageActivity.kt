/*
 * Shows the user's wage records as a paged list and opens a web page for the record that is
 * tapped. initData checks whether a bank card exists and observes the first page request. The
 * request helper asks mHttpRequestViewModel for the page held in PageInfo and then advances it, so
 * load-more and refresh share that page state, and refresh resets it first. Tapping a row fetches
 * that record's details and passes its salary URL to WebActivity.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.model.bean.WageListBean
import com.sollerex.shanxinxin.ui.adapter.WageListAdapter
import com.sollerex.shanxinxin.ui.view.SpacesItemDecoration
import com.sollerex.shanxinxin.utils.PageInfo

class WageActivity :BaseActivity(){
    /**
     * Lazy creation means the adapter is built on first use in initView, before initData observes
     * any results.
     */
    private val wageListAdapter by lazy { WageListAdapter() }
    private val pageInfo by lazy { PageInfo() }
    override fun initView() {
        findViewById<TextView>(R.id.tv_tab_center).text = "工资领取"
        findViewById<TextView>(R.id.tv_tab_left).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tv_tab_right).visibility = View.INVISIBLE
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(SpacesItemDecoration(4))
        // Binding gives the adapter the RecyclerView that it uses for its empty view and load-more
        // footer.
        wageListAdapter.bindToRecyclerView(findViewById(R.id.recyclerview))
    }

    override fun initData() {
        super.initData()
        mHttpRequestViewModel.getUserCard().observe(this,{
            // An empty card list hands a coded prompt to mCommonViewModel; a non-empty list does
            // nothing here.
            if (it.data.size <=0){
                mCommonViewModel.enCode(this,10013,resources.getString(R.string.银行卡信息未填写))
            }
        })
        request().observe(this,{
            // An empty result shows the empty view. A first page replaces the adapter data, other
            // pages append, and a last page that is not also the first also ends load-more with a
            // no-more-data toast.
            if (it.data!!.list.size >0){
                if (it.data!!.isFirstPage){
                    wageListAdapter.setNewData(it.data!!.list)
                    wageListAdapter.loadMoreComplete()
                }else{
                    if (it.data!!.isLastPage && !it.data!!.isFirstPage){
                        wageListAdapter.addData(it.data!!.list)
                        toast(resources.getString(R.string.无更多数据))
                        wageListAdapter.loadMoreEnd()
                        wageListAdapter.loadMoreComplete()
                    }else{
                        wageListAdapter.addData(it.data!!.list)
                    }
                }
            }else{
                // The RecyclerView is passed as the parent the empty layout is inflated against.
                wageListAdapter.setEmptyView(R.layout.item_empty,findViewById(R.id.recyclerview))
            }
        })
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<SmartRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Each load-more call fetches the page that the previous request advanced to.
                request()
                refreshLayout.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset comes before the request, so a refresh restarts from the first page.
                reload()
                refreshLayout.finishRefresh()
            }

        })
        wageListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The cast assumes every adapter item is a ListBean, which holds because the only
                // data added comes from WageListBean lists.
                val listBean = adapter!!.data[position] as WageListBean.DataBean.ListBean
                // Each tap adds a new observer scoped to this activity, and every emission opens
                // WebActivity.
                mHttpRequestViewModel.getWageId("${listBean.id}").observe(this@WageActivity,{
                    val bundle = Bundle()
                    // If the response or its salaryUrl is null, toString turns it into the literal
                    // text "null" rather than failing.
                    bundle.putSerializable(Constants.BUNDLE.web_url,it?.data?.salaryUrl.toString())
                    bundle.putSerializable(Constants.BUNDLE.title,"工资领取")
                    startActivity(WebActivity::class.java,bundle)
                })
            }
        })
    }

    private fun reload(){
        pageInfo.reset()
        request()
    }

    /**
     * The LiveData is built with the current page before nextPage runs. If pageInfo is on page N,
     * this call requests N and leaves page N+1 for the next call.
     */
    private fun request():MutableLiveData<WageListBean>{
        val liveData =
            mHttpRequestViewModel.getWage(pageInfo.page, pageInfo.pageSize)
        pageInfo.nextPage()
        return liveData
    }

    override fun initLayoutID(): Int {
        return R.layout.activity_wage
    }
}
