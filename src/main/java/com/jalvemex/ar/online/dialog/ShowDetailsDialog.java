/*
 * Shows a centered dialog with a text message and a close view wired to the caller's listener.
 * showDialog sets the text and shows the dialog. The close view runs only the caller's listener,
 * so closing on that tap is left to the listener, while back and outside taps close the dialog on
 * their own.
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvemex.ar.online.R;

/**
 * Used 显示介绍弹窗
 */
public class ShowDetailsDialog {

    private Dialog dialog;
    private Window window;

    private TextView mText, mQuit;

    public ShowDetailsDialog(Context mContext, View.OnClickListener listener) {

        dialog = new Dialog(mContext, R.style.progress_Dialog);// 创建Dialog并设置样式主题
        window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.listDialogAnim);

        View layout = View.inflate(mContext, R.layout.show_details_dialog_layout, null);

        mQuit = layout.findViewById(R.id.show_details_dialog_choose_tv);

        mText = layout.findViewById(R.id.show_details_dialog_text_tv);

        // The width is the display width minus 120 px, so a 1080 px display gives a 960 px wide
        // dialog.
        dialog.addContentView(layout, new LinearLayout.LayoutParams(dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 120, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        mQuit.setOnClickListener(listener);

    }

    public void showDialog(String content) {

        if (dialog != null) {

            dialog.setCancelable(true);

            // Two full-width spaces are put in front of the content as a first-line indent.
            mText.setText("　　" + content);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }
}
