/*
 * Drives the home screen: it shows the name and phone number from getUser, an advertising banner,
 * and a paged news list, and sends taps to the news, wage and news-list screens. News paging runs
 * through pageInfo: request() fetches its current page and advances it, reload() resets it first,
 * and the observer in initData sorts each response into replace, append or end-of-list. Skeleton
 * placeholders from initBroccoli cover the banner and list until a first news page arrives. The
 * banner and the wage check read firstPageInfo, which nothing here advances.
 */
package com.sollerex.shanxinxin.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseFragment
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.model.bean.AdvertisingBean
import com.sollerex.shanxinxin.ui.activiity.NewsActivity
import com.sollerex.shanxinxin.ui.activiity.NewsListActivity
import com.sollerex.shanxinxin.ui.activiity.WageActivity
import com.sollerex.shanxinxin.ui.adapter.BannerImageAdapter
import com.sollerex.shanxinxin.ui.adapter.NewsAdapter
import com.sollerex.shanxinxin.utils.PageInfo
import com.sollerex.shanxinxin.utils.image.ImageLoadUrlUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import me.samlss.broccoli.Broccoli

class HomeFragment : BaseFragment() {

    /**
     * News paging counter: request() reads its page and then advances it, and reload() resets it.
     */
    private val pageInfo: PageInfo by lazy { PageInfo() }
    private val firstPageInfo: PageInfo by lazy { PageInfo() }
    private val newsAdapter: NewsAdapter by lazy { NewsAdapter() }
    /**
     * Created in initBroccoli and null before initView runs, which is why it is used only through
     * safe calls.
     */
    private var mBroccoli: Broccoli? = null

    override fun getLayoutId() = R.layout.fragment_home
    /**
     * Placeholders are added before the adapter is attached, and every lookup goes through
     * requireView(), so the fragment's view must already exist.
     */
    override fun initView(view: View) {
        initBroccoli()
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = newsAdapter
        newsAdapter.bindToRecyclerView(requireView().findViewById(R.id.recyclerview))

    }

    override fun onResume() {
        super.onResume()
        // Each resume resets news paging and asks for the first page again, so returning to the
        // screen restarts the list from the top. reload ignores the LiveData that request()
        // returns.
        reload()
    }

    override fun initData() {
        super.initData()
        // Name and phone are set separately, so a missing value leaves its TextView unchanged.
        mHttpRequestViewModel.getUser().observe(this, Observer {
            it?.let {
                it.data?.username?.let {
                    requireView().findViewById<TextView>(R.id.tv_name).text = it
                }
            }
            it?.let {
                it.data?.phoneNum?.let {
                    requireView().findViewById<TextView>(R.id.tv_phone_number).text = it
                }
            }
        })
        // The banner uses its own firstPageInfo, so the news paging that request() advances never
        // changes which banner page is fetched.
        mHttpRequestViewModel.getAdvertising2Banner(firstPageInfo.page, firstPageInfo.pageSize)
            .observe(this, Observer { observeResponse ->
                if (observeResponse?.data != null) {
                    // When data has no list, this let yields null and apply runs with a null
                    // receiver, which is why the callback below is set through this?.
                    observeResponse?.data?.list?.let {
                        BannerImageAdapter(mDatas = it)
                    }.apply {
                        requireView().findViewById<Banner<*, BannerImageAdapter>>(R.id.banner).setAdapter(this)
                        requireView().findViewById<Banner<*, *>>(R.id.banner)
                            .addBannerLifecycleObserver(activity)
                            .setIndicator(CircleIndicator(activity))
                            .setBannerRound(0F)
                            .setOnBannerListener(object : OnBannerListener<Any> {
                                // position indexes the same response list the adapter was built
                                // from; the clicked item's content goes to NewsActivity as a
                                // Serializable under the news key.
                                override fun OnBannerClick(data: Any?, position: Int) {
                                    var bundle = Bundle()
                                    bundle.putSerializable(
                                        Constants.BUNDLE.news,
                                        observeResponse?.data?.list?.get(position)?.content
                                    )
                                    startActivity(NewsActivity::class.java, bundle)
                                }
                            })


                        this?.setOnLoadImageCallBack(object : BannerImageAdapter.OnLoadImageCallBack {
                            override fun convert(
                                holder: BannerImageAdapter.ImageHolder?,
                                data: AdvertisingBean.DataBean.ListBean?,
                                position: Int
                            ) {
                                // Each banner slide loads its item's cover into the holder's
                                // ImageView.
                                ImageLoadUrlUtils.load(data?.cover, holder?.imageView)
                            }
                        })
                    }
                }
            })

        // This call also advances pageInfo, so the next request() asks for the following page.
        request().observe(this, Observer {
            // A first page replaces the whole list. A later page is appended, and one that is also
            // the last ends load-more.
            if (it.data.isFirstPage) {
                newsAdapter.setNewData(it.data?.list)
                newsAdapter.loadMoreComplete()
                // Placeholders are removed only here, so they stay up until a first page arrives.
                mBroccoli?.removeAllPlaceholders()
            } else if (it.data.isLastPage && !it.data.isFirstPage) {
                newsAdapter.addData(it.data.list)
                toast(resources.getString(R.string.无更多数据))
                newsAdapter.loadMoreEnd()
                newsAdapter.loadMoreComplete()
            } else {
                newsAdapter.addData(it.data.list)
            }
        })

        requireView().findViewById<TextView>(R.id.tv_Income_and_expenditure_details)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // This link shows only a toast with its own label and opens no screen.
                    toast(resources.getString(R.string.收支明细))
                }
            })
    }

    override fun initEvent() {
        requireView().findViewById<TextView>(R.id.tv_receive)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // firstPageInfo never advances, so this always asks for the first page.
                    mHttpRequestViewModel.getWage(firstPageInfo.page, firstPageInfo.pageSize)
                        .observe(this@HomeFragment, Observer {
                            // Only code 0 opens WageActivity; any other code and its message go to
                            // enCode with the host activity, and this is skipped when the fragment
                            // has no activity.
                            if (it.code == 0) {
                                startActivity(WageActivity::class.java)
                            } else {
                                activity?.let { it1 ->
                                    mCommonViewModel.enCode(
                                        it1,
                                        it.code,
                                        it.msg
                                    )
                                }
                            }
                        })
                }
            })

        requireView().findViewById<TextView>(R.id.tv_more).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(NewsListActivity::class.java)
                }
            })

        newsAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                position: Int
            ) {
                // The adapter's data is cast to advertising list items; content is passed as a
                // String under the same key the banner uses for a Serializable.
                var list = adapter.data as MutableList<AdvertisingBean.DataBean.ListBean>
                var bundle = Bundle()
                bundle.putString(Constants.BUNDLE.news, list.get(position).content)
                startActivity(NewsActivity::class.java, bundle)
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Loads the page pageInfo points at and advances it. The spinner is finished
                    // at once instead of when the response arrives, and the returned LiveData is
                    // not observed here.
                    request()
                    refreshLayout.finishLoadMore()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Pull-to-refresh returns to the first news page, just as onResume does.
                    reload()
                    refreshLayout.finishRefresh()
                }
            })
    }

    private fun reload() {
        pageInfo.reset()
        request()
    }

    // Requests the current page of news items, then advances the page counter.
    private fun request(): MutableLiveData<AdvertisingBean> {
        // Worked case: if pageInfo reads page N, this asks for N and leaves the counter on the
        // page after N, so two quick calls fetch consecutive pages.
        val mutableLiveData =
            mHttpRequestViewModel.getAdvertising2Item(pageInfo.page, pageInfo.pageSize)
        pageInfo.nextPage()
        return mutableLiveData
    }

    // Shows skeleton placeholders over the banner and the news list until the first news page.
    private fun initBroccoli() {

        mBroccoli = Broccoli()

        mBroccoli?.addPlaceholders(
            this@HomeFragment.requireView().findViewById(R.id.banner),
            this@HomeFragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        )

        // Placeholders become visible right away; they are removed in the first-page branch of
        // initData's news observer.
        mBroccoli?.show()

    }
}
