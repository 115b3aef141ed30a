/*
 * Keeps one process-wide instance that opens a plain Dialog just below an anchor view and closes
 * it when the fragment pauses. showDialog builds and shows the dialog itself, then records it in a
 * weak reference. onPause dismisses the fragment if it is added, then the recorded dialog if it is
 * still reachable. Only the most recent dialog is recorded, so an earlier dialog left open is not
 * closed by onPause.
 */
package com.sollerex.shanxinxin.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.sollerex.shanxinxin.R;

import java.lang.ref.WeakReference;

/**
 * 全局 onPause 后消失的弹窗
 */
public class CsDialogFragment extends DialogFragment {
    // 单例
    private static volatile CsDialogFragment mInstance = null;
    // The dialog showDialog last showed, dismissed in onPause; weak, so this singleton keeps no screen.
    private WeakReference<Dialog> mDialog;

    private CsDialogFragment() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static CsDialogFragment getInstance() {
        if (mInstance == null) {
            synchronized (CsDialogFragment.class) {
                if (mInstance == null) {
                    mInstance = new CsDialogFragment();
                }
            }
        }
        return mInstance;
    }

    /**
     * 显示对话框
     *
     * @param context     上下文
     * @param viewResId   View 布局文件
     * @param anchor      锚点 View，弹窗显示在其下方
     */
    public Dialog showDialog(Context context, int viewResId, View anchor) {

        // 获取对话框实例
        Dialog dialog = new Dialog(context, R.style.Widget_AppCompat_Light_ActionBar);

        // 设置对话框内容
        View contentView = LayoutInflater.from(context).inflate(viewResId, null);


        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        final int[] location = new int[2];
        anchor.getLocationInWindow(location);
        anchor.getLocationOnScreen(location);

        lp.x = 0;
        // The top edge is set to the anchor's screen top plus its height; for example, a top of
        // 200 and a height of 48 put the dialog at 248, measured from the screen top because
        // gravity is TOP.
        lp.y = location[1] + anchor.getHeight();

        lp.gravity = Gravity.TOP;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed at 300 dp tall, whatever the content needs.
        lp.height = ConvertUtils.dp2px(300);

        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        dialogWindow.setAttributes(lp);

        dialog.setContentView(contentView);

        dialog.show();
        mDialog = new WeakReference<>(dialog);

        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();

        // 保证 dialog 还在显示状态时，再将其取消
        if (this.isAdded()) {
            dismiss();
        }
        Dialog dialog = mDialog == null ? null : mDialog.get();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
