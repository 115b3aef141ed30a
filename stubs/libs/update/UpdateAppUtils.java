// Stand-in for UpdateAppUtils (package update), which Maven Central does not serve.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import com.blankj.utilcode.util.ActivityUtils;

public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private String apkUrl;
    private String title;
    private String content;

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Shows a plain dialog whose OK just queues the APK with DownloadManager and never installs
     * it, unlike the library's own updater.
     */
    public void update() {
        Activity activity = ActivityUtils.getTopActivity();
        String url = apkUrl;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(url))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
