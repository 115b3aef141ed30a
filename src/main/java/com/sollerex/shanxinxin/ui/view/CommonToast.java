/*
 * Shows text in a custom toast layout built from the application context, so no activity is
 * needed. Both public entry points go through one private method and differ only in duration; each
 * call creates a new Toast.
 */
package com.sollerex.shanxinxin.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.sollerex.shanxinxin.R;

/**
 * 吐司
 */
public class CommonToast {

    /**
     * 短时间显示 Toast
     *
     * @param text text
     */
    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示 Toast
     *
     * @param text text
     */
    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }


    private static void show(String text, int duration) {
        Context context = Utils.getApp();

        View toView = LayoutInflater.from(context).inflate(R.layout.toast_common, null);
        TextView toastTv = toView.findViewById(R.id.toast_tv);
        toastTv.setText(text);

        Toast toast = new Toast(context);
        // Sits at the bottom centre, raised 70 pixels from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 70);
        toast.setDuration(duration);
        toast.setView(toView);
        toast.show();
    }


}
