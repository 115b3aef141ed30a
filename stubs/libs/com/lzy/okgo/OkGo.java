// Stand-in for OkGo (com.lzy.okgo), which Maven Central does not serve.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
    }

    public <T> void enqueue(Request request, final AbsCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure reaches onError with only a null body. OkGo's own callbacks also get
                // the exception and then onFinish.
                deliver(callback, null, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    deliver(callback, callback.convertResponse(r), true);
                } catch (Throwable e) {
                    deliver(callback, null, false);
                }
            }
        });
    }

    private static <T> void deliver(AbsCallback<T> callback, T body, boolean success) {
        Response<T> response = new Response<>(body);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) callback.onSuccess(response);
            else callback.onError(response);
        });
    }
}
