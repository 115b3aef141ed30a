/*
 * Static helpers that build and show popups from layout resources: a toast that fills the screen,
 * an AlertDialog that spans the screen width at a chosen gravity, and two PopupWindows dropped
 * below an anchor view. Each helper inflates a layout, sets window flags and size, shows the
 * popup, and returns it so the caller can find views in it and dismiss it. The toast helper keeps
 * one Toast in a static field and reuses it across calls. A BaseDialog used as a DialogFragment
 * also dismisses itself whenever it pauses while added.
 */
package com.sollerex.shanxinxin.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.sollerex.shanxinxin.R;

public class BaseDialog extends DialogFragment {

    /**
     * Shared across calls: it is built once from the top activity of the first call and kept after
     * that.
     */
    private static Toast mToast;//吐司对象

    /**
     * Inflates the given layout against the current top activity and shows it as a short toast;
     * the view is inflated again on every call, but the Toast is only built once.
     */
    public static void creatToast(int layout) {
        Activity activity = ActivityUtils.getTopActivity();
        //自定义吐司布局
        View v = LayoutInflater.from(activity).inflate(layout, null);
        if (mToast == null) {
            mToast = new Toast(activity);
        }
        // FILL with zero offsets stretches the toast over the screen in both directions.
        mToast.setGravity(Gravity.FILL, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(v);
        mToast.show();
    }


    /**
     * Shows the dialog at once and returns it, and an outside touch closes it; gravity CENTER, TOP
     * or BOTTOM is kept, and any other value, for example Gravity.LEFT, falls back to CENTER.
     */
    public static AlertDialog createDialog(Context context, int layout, int gravity) {

        int g;
        switch (gravity) {
            case Gravity.CENTER:
                g = Gravity.CENTER;
                break;
            case Gravity.TOP:
                g = Gravity.TOP;
                break;
            case Gravity.BOTTOM:
                g = Gravity.BOTTOM;
                break;
            default:
                g = Gravity.CENTER;
                break;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The AlertDialog sets up its own content when it is first shown, so the custom layout and
        // window settings below are applied after show() to replace it.
        dialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets text fields in the custom layout bring up the soft
        // keyboard, which this dialog would otherwise block.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setContentView(layout);
        window.setGravity(g);
        window.setWindowAnimations(R.style.AnimBottom);

        // Full width, with height fitted to the content; the change only takes effect when written
        // back through setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        return dialog;
    }


    /**
     * Same as the three-argument version, but isCancel decides whether an outside touch closes the
     * dialog.
     */
    public static AlertDialog createDialog(Context context, int layout, int gravity, boolean isCancel) {
        // Same gravity fallback as the three-argument version: an unknown value becomes CENTER.
        int g;
        switch (gravity) {
            case Gravity.CENTER:
                g = Gravity.CENTER;
                break;
            case Gravity.TOP:
                g = Gravity.TOP;
                break;
            case Gravity.BOTTOM:
                g = Gravity.BOTTOM;
                break;
            default:
                g = Gravity.CENTER;
                break;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(isCancel);

        Window window = dialog.getWindow();
        window.setContentView(layout);
        window.setGravity(g);
        window.setWindowAnimations(R.style.AnimBottom);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        return dialog;
    }

    /**
     * Dismisses whenever the fragment pauses, so a shown instance does not outlive its host going
     * to the background; isAdded skips the dismiss once the fragment is detached.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.isAdded()) {
            dismiss();
        }
    }


    // 获取PopupWindow实例
    public static PopupWindow creatPopupWindow(View view, int layout, Context context) {
        // Inflating with a null root drops any layout_ size attributes on the layout's top view,
        // so the size comes from setWindowLayoutMode below.
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
        PopupWindow popupWindow = new PopupWindow(contentView);
        // 设置弹框外部可以点击
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹框宽高
        popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
       /*
       这里如果不设置背景，那么 popupWindow.setFocusable(true);无效，点击外部不能消失。
       只能在setFocusable(true)后面写上 popupWindow.setBackgroundDrawable(new BitmapDrawable());
       */
        popupWindow.setAnimationStyle(R.style.AnimBottom_2);
        // Shown under the anchor's bottom-left corner with no offset.
        popupWindow.showAsDropDown(view, 0, 0);

        return popupWindow;
    }


    // 获取PopupWindow实例
    public static PopupWindow creatPopupWindow1(View view, int layout, Context context) {
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
        PopupWindow popupWindow = new PopupWindow(contentView);
        // Not focusable, so touches and keys keep going to the window behind it; unlike
        // creatPopupWindow, it fills the width and sets no animation.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹框宽高
        popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(view, 0, 0);

        return popupWindow;
    }

}
