/*
 * Shows a bottom-anchored dialog sized to the whole display, with an amount shown as "+num"; its
 * close image dismisses it. showDialog ignores calls while the dialog is already showing, so a
 * repeat call neither restarts the dialog nor changes the number.
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.utils.Definition;

/**
 * Used 明星红包
 */
public class ShowGetMoneyDialog implements Definition{

    private Dialog dialog;

    private Window window;

    private final TextView mNumTv;

    public ShowGetMoneyDialog(Context context) {

        this.dialog = new Dialog(context, R.style.progress_Dialog);// 创建Dialog并设置样式主题
        this.window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);

        View layout = View.inflate(context, R.layout.dialog_show_get_money, null);

        mNumTv = layout.findViewById(R.id.dialog_show_money_num_tv);

        ImageView mChoose = layout.findViewById(R.id.dialog_show_money_choose_iv);
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        // Width and height are the full default display size in pixels, so the content covers the
        // screen.
        dialog.addContentView(layout, new LinearLayout.LayoutParams(window.getWindowManager().getDefaultDisplay().getWidth(),
                window.getWindowManager().getDefaultDisplay().getHeight()));
        dialog.setCancelable(true);
        // The constructor turns outside touches off, but showDialog turns them on again before
        // every show.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog(int num) {
        if (dialog != null) {

            // Returning early keeps the amount already on screen unchanged.
            if (dialog.isShowing()) {

                return;
            }

            // For example, num 5 is shown as "+5".
            mNumTv.setText("+" + num);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
