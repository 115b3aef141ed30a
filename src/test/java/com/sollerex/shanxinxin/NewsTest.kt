/*
 * Robolectric tests of the news list and the single-news screen. A reflective helper fires the
 * refresh layout's own refresh and load-more listeners, so the test drives paging the way a pull
 * gesture would. The counts it waits for come from the backend's news data.
 */
package com.sollerex.shanxinxin

import android.os.Bundle
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sollerex.shanxinxin.ui.activiity.NewsActivity
import com.sollerex.shanxinxin.ui.activiity.NewsListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Pulls the list as a user's gesture would, through the listener the screen set. */
fun SmartRefreshLayout.pull(loadMore: Boolean) {
    // Reads SmartRefreshLayout's private listener fields by name. If those fields are named
    // differently, getDeclaredField throws NoSuchFieldException.
    val field = SmartRefreshLayout::class.java.getDeclaredField(if (loadMore) "mLoadMoreListener" else "mRefreshListener")
    field.isAccessible = true
    if (loadMore) (field.get(this) as OnLoadMoreListener).onLoadMore(this) else (field.get(this) as OnRefreshListener).onRefresh(this)
}

class NewsTest : AppTest() {
    @Test
    fun newsListPagesRefreshesAndOpensAnItem() {
        login("13900000030")
        val screen = launch(NewsListActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.swipe_refresh_layout)
        // Pages hold five items. The first load gives 5 and the first load-more gives 10. The
        // second load-more adds the single remaining item for 11 and toasts that there is no more
        // data.
        until { list.adapter!!.itemCount == 5 }
        refresh.pull(true)
        until { list.adapter!!.itemCount == 10 }
        refresh.pull(true)
        until { toast() == string(R.string.无更多数据) }
        assertEquals(11, list.adapter!!.itemCount)
        // A refresh drops the loaded pages and goes back to the first five items.
        refresh.pull(false)
        until { list.adapter!!.itemCount == 5 }
        until { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        started(NewsActivity::class.java)
    }

    @Test
    fun newsShowsTheItemsHtml() {
        val screen = launch(NewsActivity::class.java, Bundle().apply { putString("news", "<p>工资到账</p>") })
        assertEquals("<p>工资到账</p>", shadowOf(screen.findViewById<WebView>(R.id.webview2news)).lastLoadDataWithBaseURL.data)
    }
}
