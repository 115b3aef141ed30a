/*
 * Shows a paged list of news items in a RecyclerView with pull-to-refresh and load-more. request
 * asks the view model for a page using pageInfo's page and size, then calls pageInfo.nextPage().
 * initData observes the first request: a first page replaces the adapter rows, later pages are
 * appended, and the last page also ends load-more. Tapping an item opens NewsActivity with that
 * item's content in a bundle.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.model.bean.AdvertisingBean
import com.sollerex.shanxinxin.ui.adapter.NewsAdapter
import com.sollerex.shanxinxin.utils.PageInfo

class NewsListActivity : BaseActivity() {

    /**
     * Paging cursor shared by request and reload; request reads page and pageSize before calling
     * nextPage, so each call uses the values current at that moment.
     */
    val pageInfo: PageInfo = PageInfo()
    private val newsAdapter: NewsAdapter by lazy { NewsAdapter() }

    override fun initView() {
        findViewById<TextView>(R.id.tv_tab_center).text = "广告资讯"

        findViewById<TextView>(R.id.tv_tab_left).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_tab_right).visibility = View.INVISIBLE

        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.recyclerview).adapter = newsAdapter
        newsAdapter.bindToRecyclerView(findViewById(R.id.recyclerview))
    }

    override fun initData() {
        super.initData()

        // Only the LiveData returned by this first request is observed here, and every page
        // handled below arrives through it.
        request().observe(this, Observer {

            // A first page replaces the adapter contents rather than appending, so rows from
            // before a reset are dropped.
            if (it.data.isFirstPage) {
                newsAdapter.setNewData(it.data?.list)
                newsAdapter.loadMoreComplete()
            } else {
                // On the last page the rows are appended, the no-more-data toast is shown and
                // load-more is marked ended; the return skips the general append below so these
                // rows are not added twice.
                if (it.data.isLastPage && !it.data.isFirstPage) {
                    newsAdapter.addData(it.data.list)
                    toast(resources.getString(R.string.无更多数据))
                    newsAdapter.loadMoreEnd()
                    newsAdapter.loadMoreComplete()
                    return@Observer
                }
                newsAdapter.addData(it.data.list)
            }
        })
    }

    override fun initEvent() {
        super.initEvent()

        findViewById<SmartRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                    refreshLayout.finishLoadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // reload resets the cursor first, so the following request asks for the
                    // starting page again.
                    reload()
                    refreshLayout.finishRefresh()
                }
            })

        newsAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as MutableList<AdvertisingBean.DataBean.ListBean>

            var bundle = Bundle()
            bundle.putSerializable(
                Constants.BUNDLE.news, data[position].content
            )

            startActivity(NewsActivity::class.java, bundle)
        }
    }

    private fun reload() {
        pageInfo.reset()
        request()
    }

    /**
     * also runs nextPage only after the view model call has taken the current page and size, so
     * the returned request is for the page before the advance.
     */
    private fun request(): MutableLiveData<AdvertisingBean> {
        return mHttpRequestViewModel.getAdvertising2Item(
            pageInfo.page,
            pageInfo.pageSize
        ).also {
            pageInfo.nextPage()
        }
    }

    override fun initLayoutID(): Int {
        return R.layout.activity_news_list
    }
}
