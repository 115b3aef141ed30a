// Starts the backend stand-in and runs the app under Robolectric, the app's host here.
package com.sollerex.shanxinxin.backend;

import android.app.Dialog;
import android.widget.TextView;
import com.sollerex.shanxinxin.R;
import com.sollerex.shanxinxin.ui.activiity.SplashActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        int port = BackendServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.setProperty("shanxinxin.backend", "http://127.0.0.1:" + port);
        System.out.println("Backend stand-in at http://127.0.0.1:" + port);
        Result r = JUnitCore.runClasses(StartApp.class);
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // Only builds SplashActivity and prints the privacy dialog it shows. Nothing is clicked,
        // so the app never gets past that dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) throw new AssertionError("SplashActivity showed no privacy dialog");
        System.out.println("SplashActivity shows the privacy dialog:");
        System.out.println(((TextView) d.findViewById(R.id.content)).getText());
        System.out.println("[" + ((TextView) d.findViewById(R.id.tv_left_btn)).getText() + "] ["
                + ((TextView) d.findViewById(R.id.tv_right_btn)).getText() + "]");
    }
}
