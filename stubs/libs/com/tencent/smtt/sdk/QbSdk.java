// Stand-in for the Tencent X5 browser engine (com.tencent.smtt.sdk), which Maven Central does not serve.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Calls back at once and reports no X5 core; the real SDK calls back asynchronously.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public static void clearAllWebViewCache(Context context, boolean includeDiskFiles) {
        new android.webkit.WebView(context).clearCache(includeDiskFiles);
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
    }
}
