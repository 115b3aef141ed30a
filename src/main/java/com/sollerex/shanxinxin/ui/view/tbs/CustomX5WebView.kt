/*
 * WebView from com.tencent.smtt.sdk, built from XML attributes, that enables JavaScript and sets a
 * client as soon as it is constructed.
 */
package com.sollerex.shanxinxin.ui.view.tbs

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebViewClient
import com.tencent.smtt.sdk.WebView

class CustomX5WebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        webViewClient = WebViewClient()
    }
}
