/*
 * Shows a "news" title bar with a back action and renders an HTML string in a WebView. The HTML is
 * read from the bundle stored under extraBundle in the launching intent.
 */
package com.sollerex.shanxinxin.ui.activiity

import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.constants.Constants
import android.view.View
import kotlinx.android.synthetic.main.activity_news.*

class NewsActivity : BaseActivity() {

    override fun initView() {
        tv_tab_center.text = "广告资讯"
        tv_tab_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()

            }
        })
        tv_tab_right.visibility = View.INVISIBLE
        var bundle = intent.getBundleExtra(extraBundle)
        // If the bundle or the news entry is missing, toString() on null yields the text "null",
        // which is what gets rendered.
        var newsData = bundle?.get(Constants.BUNDLE.news).toString()

        // The string is loaded as HTML content with UTF-8 encoding, not fetched as a URL.
        webview2news.loadDataWithBaseURL(null,newsData,"text/html","UTF-8",null)
    }

    override fun initLayoutID(): Int {
        return  R.layout.activity_news
    }
}
