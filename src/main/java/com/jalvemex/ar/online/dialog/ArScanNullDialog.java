/*
 * Wraps a centered, animated Dialog whose only button runs the caller's listener. The dialog
 * doesn't close itself on that click, so the listener must call dismiss. Back press cancels it,
 * but a touch outside does not.
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalvemex.ar.online.R;

/**
 * 扫描未识别到建筑的提示弹窗，按钮交给调用者处理
 */
public class ArScanNullDialog {

    private Dialog dialog;

    public ArScanNullDialog(Context context, View.OnClickListener listener) {
        dialog = new Dialog(context, R.style.progress_Dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.listDialogAnim);
        View view = View.inflate(context, R.layout.dialog_arscan_null_layout, null);
        // The listener is attached only to this button, so the rest of the dialog body ignores
        // clicks.
        view.findViewById(R.id.dialog_arscan_btn).setOnClickListener(listener);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Checking isShowing makes a second dismiss, or a dismiss before show, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
