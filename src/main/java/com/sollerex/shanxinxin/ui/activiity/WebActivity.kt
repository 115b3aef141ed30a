/*
 * Shows a web page in a CustomX5WebView under a title bar. initView hides the right tab and makes
 * the left tab act as the back button. initData reads the page address and the title from the
 * bundle that the launching intent holds under extraBundle.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.view.View
import android.widget.TextView
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.ui.view.tbs.CustomX5WebView

class WebActivity : BaseActivity() {

    override fun initLayoutID() :Int {
        return R.layout.activity_web
    }



    override fun initView() {
        val  tv_tab_right =  findViewById<TextView>(R.id.tv_tab_right)
        tv_tab_right.visibility=View.INVISIBLE
        val tv_tab_left = findViewById<TextView>(R.id.tv_tab_left)
        tv_tab_left.setOnClickListener{
            onBackPressed()
        }
    }

    override fun initData() {
        super.initData()

        // Both the address and the title are read from this one bundle by their Constants.BUNDLE
        // keys.
        val bundle = intent.getBundleExtra(extraBundle)
        val url = bundle?.get(Constants.BUNDLE.web_url).toString()
        val title = bundle?.get(Constants.BUNDLE.title).toString()
        val tvTabCenter = findViewById<TextView>(R.id.tv_tab_center)

        tvTabCenter.text=title
       val  webView =  findViewById<CustomX5WebView>(R.id.webview2web)
        webView.loadUrl(url)

    }

}
