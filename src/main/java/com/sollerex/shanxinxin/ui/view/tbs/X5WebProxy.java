/*
 * Lazily creates one shared holder of the application context and uses it to start the X5 web
 * environment through QbSdk and to clear its WebView caches.
 */
package com.sollerex.shanxinxin.ui.view.tbs;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

public class X5WebProxy {

    private static final String TAG = "X5WebProxy";

    private static X5WebProxy sInstance;

    private Context mContext;

    private X5WebProxy() {
    }

    /**
     * The context is read only on the first call; later calls return the first instance whatever
     * they pass.
     */
    public static X5WebProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new X5WebProxy(context);
        }
        return sInstance;
    }

    private X5WebProxy(Context context) {
        // Keeps the application context instead of the caller's, so the singleton does not hold on
        // to an activity.
        mContext = context.getApplicationContext();
    }

    public void init() {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(mContext.getApplicationContext(), callback);
    }

    public void clearAllWebViewCache(Context context){
        QbSdk.clearAllWebViewCache(context, true);
    }

}
