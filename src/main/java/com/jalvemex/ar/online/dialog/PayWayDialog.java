/*
 * Shows a centered dialog for choosing a payment method, tracked in way as 1 for Alipay and 2 for
 * WeChat. Tapping either row sets way and swaps icons and text colors so only the chosen row looks
 * selected. The confirm button and the choose image both call the caller's listener, which reads
 * getWay to act on the choice. showDialog resets the choice to Alipay and sets the message each
 * time the dialog opens.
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

/**
 * Used 支付方式弹窗
 */
public class PayWayDialog {

    private Context context;
    private Dialog dialog;
    private Window window;

    private final TextView mAlipayTv;
    private final TextView mWxTv;
    private final LinearLayout mAlipayLay;
    private final LinearLayout mWxlay;
    private TextView mText, mSure;
    private final ImageView mChooseIv;
    private final ImageView mAlipayIv;
    private final ImageView mWxIv;

    /**
     * Starts at 1 and is set back to 1 by every showDialog call.
     */
    private int way = 1; // 选择支付方式 1=支付宝 2=微信

    public PayWayDialog(Context context, View.OnClickListener listener) {

        this.context = context;

        dialog = new Dialog(context, R.style.progress_Dialog);// 创建Dialog并设置样式主题
        window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.listDialogAnim);

        View layout = View.inflate(context, R.layout.pay_way_dialog_layout, null);

        mText = layout.findViewById(R.id.pay_way_dialog_layout_text);
        mChooseIv = layout.findViewById(R.id.pay_way_dialog_layout_choose_iv);

        mAlipayLay = layout.findViewById(R.id.pay_way_dialog_layout_alipay_lay);
        mWxlay = layout.findViewById(R.id.pay_way_dialog_layout_wx_lay);

        mAlipayIv = layout.findViewById(R.id.pay_way_dialog_layout_alipay_iv);
        mAlipayTv = layout.findViewById(R.id.pay_way_dialog_layout_alipay_tv);

        mWxIv = layout.findViewById(R.id.pay_way_dialog_layout_wx_iv);
        mWxTv = layout.findViewById(R.id.pay_way_dialog_layout_wx_tv);

        mSure = layout.findViewById(R.id.pay_way_dialog_layout_yes);

        // The width is the display width minus 100 px, so a 1080 px display gives a 980 px wide
        // dialog.
        dialog.addContentView(layout, new LinearLayout.LayoutParams(dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Both views share one listener, so the caller has to tell them apart by the clicked view.
        mSure.setOnClickListener(listener);
        mChooseIv.setOnClickListener(listener);

        // Selecting a row sets way and restyles both rows together, keeping way and the
        // highlighted row in step.
        mAlipayLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                way = 1;
                mAlipayIv.setBackgroundResource(R.mipmap.icon_alipay_selected);
                mAlipayTv.setTextColor(context.getResources().getColor(R.color.main_style_color));
                mWxIv.setBackgroundResource(R.mipmap.icon_wechat_normal);
                mWxTv.setTextColor(context.getResources().getColor(R.color.text_description));
            }
        });
        mWxlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                way = 2;
                mAlipayIv.setBackgroundResource(R.mipmap.icon_alipay_normal);
                mAlipayTv.setTextColor(context.getResources().getColor(R.color.text_description));
                mWxIv.setBackgroundResource(R.mipmap.icon_wechat_selected);
                mWxTv.setTextColor(context.getResources().getColor(R.color.main_style_color));
            }
        });
    }

    public void showDialog(String text, boolean outside) {

        if (dialog != null) {

            // Resetting here stops the previous opening's choice from carrying over into the next
            // one.
            way = 1;
            mAlipayIv.setBackgroundResource(R.mipmap.icon_alipay_selected);
            mAlipayTv.setTextColor(context.getResources().getColor(R.color.main_style_color));
            mWxIv.setBackgroundResource(R.mipmap.icon_wechat_normal);
            mWxTv.setTextColor(context.getResources().getColor(R.color.text_description));

            mText.setText(text);

            dialog.setCancelable(true);
            // The outside flag decides whether a tap outside closes the dialog; the back key
            // always can.
            dialog.setCanceledOnTouchOutside(outside);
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

    public int getWay() {
        return way;
    }
}
